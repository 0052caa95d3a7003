package com.jaltarix.networkcarcustomerandroid;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app as the tests start it: ARouter keeps static state between Robolectric tests, so the
 * previous test's instance is destroyed before MyApp initialises ARouter again.
 */
public class TestApp extends MyApp {
    @Override
    public void onCreate() {
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException firstStart) {
            // nothing to reset yet
        }
        super.onCreate();
    }
}
