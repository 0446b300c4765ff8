package com.melvirex.library;

import cn.jpush.android.service.JCommonService;

/**
 * des  极光推送自定义服务
 * 1、在manifest文件中添加
 * <service android:name="com.melvirex.library.CustomPushService"
 * tools:node="replace">
 * <intent-filter>
 * <action android:name="cn.jpush.android.intent.PUSH_SERVICE"/>
 * <category android:name="应用包名"/>
 * </intent-filter>
 * </service>
 * <p>
 * <p>
 * 2、如果build.gradle中没有自动添加所需的权限，需要手动添加
 * android.permission.WAKE_LOCK
 */

public class CustomPushService extends JCommonService {
}
