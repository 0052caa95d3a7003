package com.elvatra.mvpframework.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;

import java.util.UUID;

/**
 * Facts about this installation.
 */
public class XAppUtil {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * An id that stays the same for this device: the system's ANDROID_ID, or, where the system
     * gives none, a random id made once and kept in the settings.
     */
    public static String getDeviceID() {
        String id = Settings.Secure.getString(X.app().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = X.prefer().getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            X.prefer().setString(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
