/*
 * Carries a list of QaReplyEntity items in answerList. It extends BaseEntity rather than
 * PageResponse, and the list has no initializer, so it is null until assigned.
 */
package com.prilevo.plantpro.entity.response;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.prilevo.plantpro.entity.QaReplyEntity;

import java.util.ArrayList;

/**
 * 问题回复响应
 */
public class QaReplyResp extends BaseEntity {

    private ArrayList<QaReplyEntity> answerList;

    public ArrayList<QaReplyEntity> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(ArrayList<QaReplyEntity> answerList) {
        this.answerList = answerList;
    }
}
