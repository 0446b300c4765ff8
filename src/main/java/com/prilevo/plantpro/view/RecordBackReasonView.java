package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.RecordBackReasonEntity;

import java.util.ArrayList;

/**
 * 退回原因view
 */

public interface RecordBackReasonView {

    /**
     * isMore tells whether another page of back reasons can be loaded.
     */
    void resultSucc(ArrayList<RecordBackReasonEntity> recordHandles, boolean isMore);
}
