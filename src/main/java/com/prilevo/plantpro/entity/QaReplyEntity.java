package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * An expert's reply (answerList of /app/v2/identification/answer/info/list). first is set by the
 * screen on the top row and is not part of the reply.
 */
public class QaReplyEntity extends BaseEntity {

    /**
     * Not in the reply, so it is false after parsing. A reused object keeps the value until the
     * screen resets it.
     */
    private boolean first;
    /**
     * expertAvater is the reply's key, so the spelling has to stay as it is to be filled.
     */
    private String expertAvater;    // 专家头像
    private String expertName;    // 专家名称
    private String replyTime;    // 回复时间
    private String replyContent;    // 回复内容

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getExpertAvater() {
        return expertAvater;
    }

    public void setExpertAvater(String expertAvater) {
        this.expertAvater = expertAvater;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
