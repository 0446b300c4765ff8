/*
 * Callback delivering a list of BackReasonEntity items for record handling.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.BackReasonEntity;

import java.util.ArrayList;

/**
 * 处理记录
 */

public interface RecordHandleView {
    void recordHandleListSucc(ArrayList<BackReasonEntity> recordHandles);
}
