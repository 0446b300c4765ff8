/*
 * Paged response for a list of QaEntity items.
 */
package com.prilevo.plantpro.entity.response;

import com.google.gson.annotations.SerializedName;
import com.prilevo.plantpro.entity.QaEntity;

import java.util.ArrayList;

public class MyQaListResp extends PageResponse {

    /**
     * Gson fills qaList from the key questionList, or from answerList when that key appears
     * instead, so one class accepts either list.
     */
    @SerializedName(value = "questionList", alternate = "answerList")
    private ArrayList<QaEntity> qaList;

    public ArrayList<QaEntity> getQaList() {
        return qaList;
    }

    public void setQaList(ArrayList<QaEntity> qaList) {
        this.qaList = qaList;
    }
}
