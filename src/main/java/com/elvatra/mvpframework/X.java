package com.elvatra.mvpframework;

import android.app.Application;

import com.elvatra.mvpframework.utils.XImage;
import com.elvatra.mvpframework.utils.XPrefer;
import com.elvatra.mvpframework.utils.XUser;
import com.elvatra.mvpframework.utils.camera.RxUtils;

/**
 * Static entry to the app-wide helpers. {@link XApplication} calls {@link #init(Application)} once
 * when the app starts.
 */
public class X {
    private static Application app;
    private static XPrefer prefer;
    private static XUser user;
    private static XImage image;
    private static RxUtils rx;

    public static void init(Application application) {
        app = application;
        prefer = new XPrefer(application);
        user = new XUser(prefer);
        image = new XImage();
        rx = new RxUtils();
    }

    public static Application app() {
        return app;
    }

    /**
     * The app's stored settings: login flag, role, token, user info.
     */
    public static XPrefer prefer() {
        return prefer;
    }

    /**
     * The signed-in user.
     */
    public static XUser user() {
        return user;
    }

    public static XImage image() {
        return image;
    }

    /**
     * Picks images from the device.
     */
    public static RxUtils rx() {
        return rx;
    }
}
