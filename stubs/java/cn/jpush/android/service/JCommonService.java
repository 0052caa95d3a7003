package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in (stubs/) for the JPush SDK, which no registry serves here: the base of the app's push service; it offers no binding and runs no push connection. */
public class JCommonService extends Service {

    public JCommonService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
