/*
 * Callback delivering a list of record entries together with a refresh flag.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.RecordEntity;

import java.util.ArrayList;

/**
 * 记录历史view
 */

public interface RecordHistoryView {
    void resultSucc(ArrayList<RecordEntity> identifies, boolean isRefresh);
}
