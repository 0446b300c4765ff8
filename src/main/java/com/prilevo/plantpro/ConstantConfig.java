package com.prilevo.plantpro;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants.
 */
public class ConstantConfig {

    /**
     * 列表每页条数
     */
    public static final int page_size = 10;

    /**
     * 图片缓存目录: the folder the photo tools write their crops and compressed copies to
     * (CompressUtils.path); Utils.clearCachImg empties it.
     */
    public static String savePath = Environment.getExternalStorageDirectory() + File.separator + "PestIdentify";
}
