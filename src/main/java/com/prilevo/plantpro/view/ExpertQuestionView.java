/*
 * Callbacks for uploaded image entities, the result of adding a pest together with its map, an
 * image removed at a given position, and loaded pest details.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.ImgEntity;
import com.prilevo.plantpro.entity.IndentifyRecordSaveEntity;
import com.prilevo.plantpro.entity.PestSaveEntity;

import java.util.ArrayList;
import java.util.HashMap;

public interface ExpertQuestionView {

    void uploadImgSucc(ArrayList<ImgEntity> imgEntities);

    void addPestSucc(IndentifyRecordSaveEntity detailEntity, HashMap<String, Object> map);

    void delImgSucc(int position);

    void obtainPestDetailSucc(PestSaveEntity entity);
}
