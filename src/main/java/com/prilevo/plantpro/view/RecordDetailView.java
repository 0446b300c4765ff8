package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.RecordDetailEntity;

/**
 * 记录详情 view
 * */
public interface RecordDetailView {

    /**
     * 获取 记录详情 成功
     * */
    void recordDetailSucc(RecordDetailEntity recordDetailEntity);

    /**
     * 保存 草稿
     * */
    void saveDraftSucc();

    /**
     * 提交上报
     * */
    void uploadSucc();

    /**
     * 提交预警
     * */
    void warnSucc();
    
}
