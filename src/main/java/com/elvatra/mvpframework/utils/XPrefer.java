/*
 * Wraps one private SharedPreferences file, "x_prefer", with string and boolean getters and
 * setters. Every write uses apply(), so the new value is readable at once and is written to disk
 * in the background.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (SharedPreferences). A missing string reads as "".
 */
public class XPrefer {
    private final SharedPreferences preferences;

    public XPrefer(Context context) {
        preferences = context.getSharedPreferences("x_prefer", Context.MODE_PRIVATE);
    }

    /**
     * Passes "" as the default, so a missing key never reads as null.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key in the file, strings and booleans alike.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
