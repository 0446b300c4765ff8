/*
 * Expert-registration callbacks: success, file upload result or failure message, and download
 * outcome messages.
 */
package com.prilevo.plantpro.view;

import com.prilevo.plantpro.entity.UploadImgEntity;

public interface RegExpertView {
    void regexpertSucc();

    void uploadRegFileSucc(UploadImgEntity entity);

    void uploadRegFileFail(String msg);

    void downloadError(String msg);

    void downloadSucc(String msg);
}
