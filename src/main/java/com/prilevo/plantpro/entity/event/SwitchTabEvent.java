/*
 * Event payload naming the tab to switch to, optionally with a type code and a WarnEntity. The
 * one-argument constructor leaves type at -1 and the entity null, so a plain switch carries no
 * warning data.
 */
package com.prilevo.plantpro.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.prilevo.plantpro.entity.WarnEntity;

/**
 * 切换tab事件
 */
public class SwitchTabEvent extends BaseEntity {

    private int tabIndex = 0;
    /**
     * -1 means no type was given; only the three-argument constructor or setType changes it.
     */
    private int type = -1;
    private WarnEntity mWarnEntity;

    public SwitchTabEvent(int index){
        this.tabIndex = index;
    }

    public SwitchTabEvent(int index,int type,WarnEntity warnEntity){
        this.tabIndex = index;
        this.type = type;
        this.mWarnEntity = warnEntity;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WarnEntity getmWarnEntity() {
        return mWarnEntity;
    }

    public void setmWarnEntity(WarnEntity mWarnEntity) {
        this.mWarnEntity = mWarnEntity;
    }
}
