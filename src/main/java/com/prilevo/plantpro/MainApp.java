/*
 * Application class that sets up the app's libraries at process start. The static block sets the
 * default header and footer factories for every SmartRefreshLayout when the class loads, before
 * any layout is inflated. onCreate initialises storage, overrides the image folder, then starts
 * push and crash reporting.
 */
package com.prilevo.plantpro;

import android.app.Application;

import com.cydanix.baselibrary.util.DataStorageUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用 Application：初始化存储、推送、崩溃上报与刷新控件
 */
public class MainApp extends Application {

    /**
     * 主页面（MainActivity）是否打开：打开时推送直接进入对应页面，否则先去登录
     */
    public static boolean isOpen;

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DataStorageUtils.init(this);
        // savePath is reassigned to the app's own external files folder here. Code that reads it
        // before onCreate sees the value set in ConstantConfig instead.
        ConstantConfig.savePath = getExternalFilesDir(null) + "/PestIdentify";
        JPushInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext());
    }
}
