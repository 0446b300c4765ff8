/*
 * Handles two broadcast actions of the push library and ignores every other action. A new
 * registration id goes to storage and then onto the event bus. An opened notification's extras
 * become a message for the screen handler.
 */
package com.prilevo.plantpro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydanix.baselibrary.util.DataStorageUtils;
import com.google.gson.Gson;
import com.prilevo.plantpro.entity.PushMessageEntity;
import com.prilevo.plantpro.entity.event.PushRegEvent;
import com.prilevo.plantpro.util.PushMsgHandleUtils;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送接收器：新的注册id 存为 "regId" 并发出 PushRegEvent（MainActivity 据此上传）；
 * 用户点开的通知，其附加字段 JSON 即 PushMessageEntity，交给 PushMsgHandleUtils 打开对应页面
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            // The id is stored before the event is posted, so a subscriber reading "regId" from
            // storage already finds the new value.
            DataStorageUtils.putObject("regId", regId);
            PushRegEvent event = new PushRegEvent();
            event.setRegId(regId);
            EventBus.getDefault().post(event);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            PushMessageEntity message = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), PushMessageEntity.class);
            // Gson returns null for null or empty extras, so a notification without extras is
            // dropped here instead of reaching the handler.
            if (message == null) {
                return;
            }
            // The notification's own title is used only when the extras lack one, so a title given
            // in the extras wins.
            if (TextUtils.isEmpty(message.getTitle())) {
                message.setTitle(intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            }
            PushMsgHandleUtils.handleMsg(context, message);
        }
    }
}
