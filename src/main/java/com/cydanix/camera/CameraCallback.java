package com.cydanix.camera;

/**
 * 拍照结果回调
 */
public interface CameraCallback {

    /**
     * @param path 照片文件路径
     */
    void onTakenPhotoSuc(String path);

    void onError(String msg);
}
