package com.elvatra.mvpframework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Application: sets up {@link X}, ARouter and the location client (each fix goes to
 * {@link #_AMapLocation}), and keeps the open activities so that
 * {@link #exit()} can close the app.
 */
public class XApplication extends Application {
    /** The latest location fix; null until the location client reports one. */
    public static AMapLocation _AMapLocation;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        X.init(this);
        ARouter.init(this);
        AMapLocationClient locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(location -> _AMapLocation = location);
        locationClient.startLocation();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
