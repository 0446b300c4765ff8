/*
 * Callback that delivers the entity for one uploaded image.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.ImgEntity;

public interface ImgView {

    void uploadImgSucc(ImgEntity imgEntity);
}
