/*
 * Carries the extras of a tapped notification, parsed from JSON by JPushReceiver, which fills in a
 * missing title before handing it on. The three is*Push checks compare type exactly, so at most
 * one of them is true, and an unknown or null type matches none.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * The extras of a tapped push message. type tells which screen opens: "news", "question" or
 * "orders", with the matching id.
 */
public class PushMessageEntity extends BaseEntity {

    private String type;        // 推送类型 news/question/orders
    private String title;       // 标题
    private String newsId;      // 资讯id
    private String questionId;  // 问题id
    private String ordersId;    // 订单id

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    /**
     * The literal comes first, so a null type gives false instead of throwing. Matching is
     * case-sensitive, so "News" is not a news push.
     */
    public boolean isNewsPush() {
        return "news".equals(type);
    }

    public boolean isQuestionPush() {
        return "question".equals(type);
    }

    public boolean isOrderPush() {
        return "orders".equals(type);
    }
}
