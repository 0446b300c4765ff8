package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.CustomsEntity;

import java.util.ArrayList;

/**
 * A view of RecordAdd
 * */
public interface RecordAddView {

    /**
     * 获取 所有关卡
     * */
    void customsListSucc(ArrayList<CustomsEntity> customsList);

    /**
     * 创建 一个病虫定制记录成功
     * */
    void addRecordSucc();


}
