package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvatra.mvpframework.X;

/**
 * A settings file of its own (kept apart from {@link XPrefer}, so clearing the user's settings
 * leaves it alone). {@link #getEditor()} always returns the same editor, so several puts followed
 * by one commit() are written together.
 */
public class SPUtils {
    private static final String NAME = "sp_utils";
    private static SharedPreferences.Editor editor;

    public static SharedPreferences getSharedPreferences() {
        return X.app().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getSharedPreferences().edit();
        }
        return editor;
    }
}
