/*
 * Holds the detail of one consultation: the question fields in a private QuestionInfo and a list
 * of image beans. Its getters read through questionInfo, so it must be non-null before they are
 * called. situationList parses situationType into QaDescListEntity items the same way the order
 * detail does, returning an empty list when the string is null or empty.
 */
package com.prilevo.plantpro.entity;

import android.text.TextUtils;

import com.cydanix.baselibrary.entity.BaseEntity;
import com.cydanix.baselibrary.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class QaDetailEntity extends BaseEntity {

    /**
     * id : 显示编号
     */
    private QuestionInfo questionInfo;
    /**
     * id : 图片编号
     * consultation : 图片关联的咨询
     * type : 图片类型
     * path : 图片路径
     */

    private List<ImgsBean> imageList;


    public String getArea() {
        return questionInfo.area;
    }

    public String getIntroduce() {
        return questionInfo.introduce;
    }


    public String getWeather() {
        return questionInfo.weather;
    }

    /**
     * Private inner class with no accessors; the outer getters read its private fields directly,
     * and nothing in this class assigns them.
     */
    private class QuestionInfo {

        private String id;

        /**
         * 录入时间
         */
        private String inputtime;

        /**
         * 详情描述
         */
        private String introduce;

        /**
         * '辩识结果',
         */
        private String reply;


        /**
         * 请求者
         */
        private String requester;

        /**
         * 标题
         */
        private String title;

        /**
         * 相关疾病
         * qc,dd
         */
        private String situation;


        private String situationType;

        /***
         * 天气
         */
        private String weather;


        /***
         * 地块描述
         */
        private String area;

    }

    public String getId() {
        return questionInfo.id;
    }

    public String getInputtime() {
        return questionInfo.inputtime;
    }

    public String getTitle() {
        return questionInfo.title;
    }

    public String getReply() {
        return questionInfo.reply;
    }

    public String getRequester() {
        return questionInfo.requester;
    }

    public String getSituation() {
        return questionInfo.situation;
    }

    public List<ImgsBean> getImageList() {
        return imageList;
    }


    public ArrayList<QaDescListEntity> situationList(){
        String situationJson = questionInfo.situationType;
        ArrayList<QaDescListEntity> result;
        // Parsing is skipped for null or empty text, so on that path the caller gets an empty list
        // rather than null.
        if(TextUtils.isEmpty(situationJson)){
            result = new ArrayList<>();
        }else{
            result =  DataUtils.jsonToArrayList(situationJson,QaDescListEntity.class);
        }
        return result;
    }


}
