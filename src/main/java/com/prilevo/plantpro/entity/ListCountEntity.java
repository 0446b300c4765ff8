/*
 * Counts of answered and unanswered items, both held as Strings with plain accessors. Nothing here
 * parses them.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

public class ListCountEntity extends BaseEntity {
    /**
     * Kept as text, like notAnswerCount, so callers must parse it if they need a number.
     */
    private String yesAnswerCount;
    private String notAnswerCount;// 未答复 个数

    public String getYesAnswerCount() {
        return yesAnswerCount;
    }

    public void setYesAnswerCount(String yesAnswerCount) {
        this.yesAnswerCount = yesAnswerCount;
    }

    public String getNotAnswerCount() {
        return notAnswerCount;
    }

    public void setNotAnswerCount(String notAnswerCount) {
        this.notAnswerCount = notAnswerCount;
    }
}
