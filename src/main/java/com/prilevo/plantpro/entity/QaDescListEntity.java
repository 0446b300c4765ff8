/*
 * Holds one question of a form, its answer type and its chosen values, and joins those values into
 * one comma-separated string.
 */
package com.prilevo.plantpro.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

import java.util.ArrayList;

public class QaDescListEntity extends BaseEntity {

    private String id;

    private String content;

    private String selectType;

    private ArrayList<QaDescEntity> values;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<QaDescEntity> getValues() {
        return values;
    }

    public void setValues(ArrayList<QaDescEntity> values) {
        this.values = values;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    /**
     * Only the exact string Checkboxes means multiple choice; any other value, including null,
     * counts as single choice.
     */
    public boolean isMultiCheck(){
        return "Checkboxes".equals(getSelectType());
    }

    public String getDescStr(){

        StringBuilder stringBuilder = new StringBuilder();

        // The first value is found by reference, so its content goes in without a leading comma;
        // for example, values A, B and C give A,B,C. values must be non-null, and if that same
        // first object appears again later, it is also appended without a comma.
        for(QaDescEntity descEntity:getValues()){
            if(descEntity == getValues().get(0)){
                stringBuilder.append(descEntity.getContent());
            }else{
                stringBuilder.append(",");
                stringBuilder.append(descEntity.getContent());
            }
        }
        return  stringBuilder.toString();
    }



}
