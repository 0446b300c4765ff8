package com.cydanix.takephoto.imagepreview;

/**
 * 大图预览的数据回调
 */
public interface PhotoPagerCallback<T> {

    /**
     * 图片地址（网络地址或本地路径）
     */
    String getImagePath(T data);

    /**
     * 预览里删除了一张图片，它已从传入的列表中移除
     */
    void removeImage(T data, int position);
}
