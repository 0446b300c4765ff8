/*
 * Plain stand-in for JPush's JCommonService (cn.jpush.android), part of a push service that is not
 * rebuilt: a plain Service that does nothing, for the app's service to extend and declare.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
