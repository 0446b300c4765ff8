/*
 * Dictionary entry for goods quarantine classes whose display content comes from chname, because
 * getContent is overridden to return it.
 */
package com.prilevo.plantpro.entity;

/**
 * 货检
 */
public class QuarantineClassEntity extends DictEntity {

    private String chname;

    @Override
    public String getContent() {
        return getChname();
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }
}
