/*
 * Image upload callbacks: overloads for one or many results, plus a failure signal without
 * details.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.UploadImgEntity;

import java.util.ArrayList;

/**
 * 上传多张图片
 * */
public interface UploadImgView {


    void uploadSucc(UploadImgEntity imgEntity);

    void uploadSucc(ArrayList<UploadImgEntity> imgEntities);

    void uploadFail();
}
