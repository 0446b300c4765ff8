package com.cydanix.baselibrary.config;

import android.os.Environment;

import java.io.File;

/**
 * 基础配置
 */
public class BaseConfig {
    /**
     * 文件下载目录
     */
    public static String downloadPath = Environment.getExternalStorageDirectory() + File.separator + "Download";
}
