/*
 * Callback delivering record-manager entries as a list, together with a refresh flag.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.RecordMangerEntity;

import java.util.ArrayList;

/**
 * 监控view
 */

public interface RecordMangerView {

    void resultSucc(ArrayList<RecordMangerEntity> identifies, boolean isRefresh);
}
