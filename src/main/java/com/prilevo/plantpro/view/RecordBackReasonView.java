/*
 * Callback delivering a list of return-reason entries along with a refresh flag.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.RecordBackReasonEntity;

import java.util.ArrayList;

/**
 * 退回原因view
 */

public interface RecordBackReasonView {

    void resultSucc(ArrayList<RecordBackReasonEntity> recordHandles, boolean isRefresh);
}
