/*
 * Sends a tapped push message to the matching news, question or order screen. When MainApp.isOpen
 * is true, handleMsg opens that screen directly. Otherwise it stores the message type, its id and,
 * for news, its title through DataStorageUtils and opens LoginActivity. handleMainMsg later reads
 * those keys, removes them and opens the same screen, so the keys must be stored before it runs. A
 * message that is none of the three kinds is ignored.
 */
package com.prilevo.plantpro.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydanix.baselibrary.util.DataStorageUtils;
import com.prilevo.plantpro.MainApp;
import com.prilevo.plantpro.entity.PushMessageEntity;
import com.prilevo.plantpro.ui.login.LoginActivity;
import com.prilevo.plantpro.ui.mine.OrdeDetailActivity;
import com.prilevo.plantpro.ui.mine.QaDetailActivity;
import com.prilevo.plantpro.ui.web.ComWebViewActivity;

public class PushMsgHandleUtils {

    /**
     * Checks news, then question, then order; only the first kind that matches is handled.
     */
    public static void handleMsg(Context context, PushMessageEntity pushMessage) {


        if (pushMessage.isNewsPush()) {

            if (MainApp.isOpen) {
                String host = DataStorageUtils.getStringValue("Host");
                Intent webIntent = new Intent(context, ComWebViewActivity.class);
                // NEW_TASK is required when the context is not an Activity; CLEAR_TOP reuses an
                // existing instance and removes any activities above it.
                webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                webIntent.putExtra("title", pushMessage.getTitle());
                webIntent.putExtra("type", ComWebViewActivity.TYPE_URL);
                // The page URL is the stored Host value followed by the news path, so with id 42
                // the path ends in /public/news/info/42.
                webIntent.putExtra("path", host + "/public/news/info/" + pushMessage.getNewsId());

                context.startActivity(webIntent);
            } else {
                // If the app is not open, the type, id and title are stored for handleMainMsg. The
                // type strings must match the ones checked there.
                DataStorageUtils.putObject("pushType", "news");
                DataStorageUtils.putObject("pushId", pushMessage.getNewsId());
                DataStorageUtils.putObject("pushTitle", pushMessage.getTitle());
                // The target screen is not opened here; it is reached later through the stored
                // keys.
                Intent mIntent = new Intent(context, LoginActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
            }
        } else if (pushMessage.isQuestionPush()) {

            if (MainApp.isOpen) {
                Intent mIntent = new Intent(context, QaDetailActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("type", 2);
                mIntent.putExtra("qaId", pushMessage.getQuestionId());

                context.startActivity(mIntent);
            } else {
                // The question branch stores no title, and the question branch of handleMainMsg
                // reads none.
                DataStorageUtils.putObject("pushType", "question");
                DataStorageUtils.putObject("pushId", pushMessage.getQuestionId());
                Intent mIntent = new Intent(context, LoginActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
            }
        } else if (pushMessage.isOrderPush()) {

            if (MainApp.isOpen) {
                Intent mIntent = new Intent(context, OrdeDetailActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("orderId", pushMessage.getOrdersId());

                context.startActivity(mIntent);
            } else {
                DataStorageUtils.putObject("pushType", "orders");
                DataStorageUtils.putObject("pushId", pushMessage.getOrdersId());
                Intent mIntent = new Intent(context, LoginActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * Each stored message is handled once, because its keys are removed before the screen starts
     * and a second call then returns early.
     */
    public static void handleMainMsg(Context context) {

        // The "" default makes a missing key return early, the same as an empty one.
        String pushType = DataStorageUtils.getStringValue("pushType", "");

        if (TextUtils.isEmpty(pushType)) {
            return;
        }
        String pushId = DataStorageUtils.getStringValue("pushId");

        // With a type but no id, it returns without removing the stored type.
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        // These strings must match the ones written by handleMsg; an unknown type leaves the keys
        // in place.
        if ("news".equals(pushType)) {

            String title = DataStorageUtils.getStringValue("pushTitle");
            // The title is read before removeValues deletes it; Host is not push state, so it is
            // kept.
            DataStorageUtils.removeValues("pushType", "pushId", "pushTitle");
            String host = DataStorageUtils.getStringValue("Host");

            ComWebViewActivity.startWebView(context, title, host + "/public/news/info/" + pushId);

        } else if ("question".equals(pushType)) {

            DataStorageUtils.removeValues("pushType", "pushId");

            QaDetailActivity.startQaAnswerDetail(context, pushId);

        } else if ("orders".equals(pushType)) {

            DataStorageUtils.removeValues("pushType", "pushId");

            OrdeDetailActivity.startOrderDetail(context, pushId,true);

        }

    }
}
