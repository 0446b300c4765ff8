/*
 * Callbacks for the pest-record screen, reporting image upload, image deletion, pest save and
 * loaded pest detail.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.IndentifyRecordSaveEntity;
import com.prilevo.plantpro.entity.PestSaveEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A view of RecordAddPest
 * */
public interface RecordAddPestView {


    /**
     * 上传 图片
     * */
    void uploadImgSucc(ArrayList<ImgEntity> imgs);

    void delImgSucc(int position);

    /**
     * Returns the saved record together with a String-keyed map of values.
     */
    void addPestSucc(IndentifyRecordSaveEntity indentifyRecordSaveEntity,HashMap<String,Object>indentifyMap);

    void obtainPestDetailSucc(PestSaveEntity pestSaveEntity);
}
