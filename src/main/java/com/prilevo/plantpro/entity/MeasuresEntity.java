/*
 * Holds one measure record: its id, measure, method and handling time. All four are Strings with
 * plain getters and setters and no parsing or validation, so handletime stays in whatever text
 * form it arrives.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

public class MeasuresEntity extends BaseEntity {
    private String msId; //": "措施id",
    private String measures;// ": "措施",
    private String method;// ": "方法",
    private String handletime;// ": "处理时间"

    public String getMsId() {
        return msId;
    }

    public void setMsId(String msId) {
        this.msId = msId;
    }

    public String getHandletime() {
        return handletime;
    }

    public void setHandletime(String handletime) {
        this.handletime = handletime;
    }

    public String getMeasures() {
        return measures;
    }

    public void setMeasures(String measures) {
        this.measures = measures;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
