/*
 * Holds one question row for the user's own questions or answers list. The id, title, picture, ask
 * time and reply count are all strings taken unchanged from the reply.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * A question row of my questions or my answers (MyQaListResp).
 */
public class QaEntity extends BaseEntity {

    private String id;    // 问题id
    private String title;    // 标题
    private String url;    // 图片
    private String inputtime;    // 提问时间
    /**
     * The reply count is text, not a number, so comparing or adding counts needs parsing first,
     * and a missing value stays null.
     */
    private String replyNum;    // 回复数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }
}
