/*
 * Plain stand-in for JPush (cn.jpush.android), a push service that is not rebuilt: no push server
 * is reached. The registration id is made once per install and kept in the app's preferences;
 * stopPush/resumePush keep a stopped flag there. No message arrives by itself: a test or a run hands
 * one over with deliverRegistrationId / deliverNotificationOpened, which send the app's package the
 * broadcast JPush sends (ACTION_REGISTRATION_ID with EXTRA_REGISTRATION_ID; ACTION_NOTIFICATION_OPENED
 * with EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT and the JSON of custom fields in EXTRA_EXTRA), for a
 * receiver the manifest declares.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";
    private static final String KEY_STOPPED = "stopped";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only makes the id; no service is started and no server is reached, unlike JPush.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /** The id of this install, made on first use and kept. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /** Stand-in only: sends the registration broadcast with this install's id. */
    public static void deliverRegistrationId(Context context) {
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
        send(context, intent);
    }

    /**
     * Stand-in only: sends the broadcast for a notification the user opened, with its title (also
     * the alert text) and the JSON of its custom fields. Returns false, sending nothing, while push
     * is stopped.
     */
    public static boolean deliverNotificationOpened(Context context, String title, String extraJson) {
        if (isPushStopped(context)) {
            return false;
        }
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.putExtra(EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(EXTRA_ALERT, title);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        send(context, intent);
        return true;
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
