package com.renvaren.base.utils;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class MyString {
    /**
     * Splits the text at each separator, e.g. "cover.jpg,video.mp4" with "," gives two entries;
     * empty text gives none.
     */
    public static String[] SplitByStringBuilder(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new String[0];
        }
        return TextUtils.split(text, java.util.regex.Pattern.quote(separator));
    }
}
