package com.prilevo.plantpro;

import android.app.Application;

/**
 * 应用 Application
 */
public class MainApp extends Application {

    /**
     * 主页面（MainActivity）是否打开：打开时推送直接进入对应页面，否则先去登录
     */
    public static boolean isOpen;
}
