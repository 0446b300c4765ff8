/*
 * A registration-update event that carries a push registration id, which is an empty string until
 * setRegId assigns one.
 */
package com.prilevo.plantpro.entity.event;

/**
 * 推送中心注册事件
 */
public class PushRegEvent extends RegUpdateEvent {

    public String regId;

    public PushRegEvent(){
        this.regId = "";
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }
}
