package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.RecordMangerEntity;

import java.util.ArrayList;

/**
 * 监控view
 */

public interface RecordMangerView {

    /**
     * isMore tells whether another page of monitoring records can be loaded.
     */
    void resultSucc(ArrayList<RecordMangerEntity> identifies, boolean isMore);
}
