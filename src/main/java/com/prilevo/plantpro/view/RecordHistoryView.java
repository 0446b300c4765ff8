package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.RecordEntity;

import java.util.ArrayList;

/**
 * 记录历史view
 */

public interface RecordHistoryView {
    /**
     * isMore tells whether another page of history can be loaded.
     */
    void resultSucc(ArrayList<RecordEntity> identifies, boolean isMore);
}
