package com.prilevo.plantpro.entity;

/**
 * A taxonomic rank (ranksInfo of /app/taxon/rank/version1).
 */
public class RankEntity extends DictEntity {

    private String chname;    // 中文名

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    /**
     * The picker shows chname and the appraisal sends it as "rankName".
     */
    @Override
    public String getContent() {
        // Returns chname even when it is null, and then both the picker row and "rankName" are
        // null.
        return getChname();
    }
}
