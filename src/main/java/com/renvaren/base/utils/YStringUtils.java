package com.renvaren.base.utils;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class YStringUtils {

    /**
     * The text, or the replacement when the text is null or empty.
     */
    public static String getReplaceNullStr(String text, String replacement) {
        return TextUtils.isEmpty(text) ? replacement : text;
    }
}
