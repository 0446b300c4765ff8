/*
 * Integer codes for the statuses of an epidemic-prevention record, plus a lookup that turns a
 * Chinese status label back into its code.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 防疫记录状态
 */
public class RecordStatusEntity extends BaseEntity {

    //防疫记录状态
    public static int RECORD_STATUS_DRAFT = 1;    //草稿
    public static int RECORD_STATUS_FINISH = 2;       //未上报
    public static int RECORD_STATUS_BACK = 3;     //退回
    public static int RECORD_STATUS_UPLOAD = 4;     //上报
    public static int RECORD_STATUS_PUBLIC = 5;     //通报
    public static int RECORD_STATUS_WARN = 6;     //预警

    /**
     * Compares the label exactly against five names; any other text, including null or the
     * RECORD_STATUS_WARN label, returns RECORD_STATUS_FINISH, so an unknown label reads as 2.
     */
    public static int getStatus(String txt){
        if("草稿".equals(txt))
            return RECORD_STATUS_DRAFT;
        else if("未上报".equals(txt))
            return RECORD_STATUS_FINISH;
        else if("上报".equals(txt))
            return RECORD_STATUS_UPLOAD;
        else if("退回".equals(txt))
            return RECORD_STATUS_BACK;
        else if("通报".equals(txt))
            return RECORD_STATUS_PUBLIC;
        else
            return RECORD_STATUS_FINISH;
    }
}
