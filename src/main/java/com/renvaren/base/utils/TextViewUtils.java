package com.renvaren.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text with a coloured part.
 */
public class TextViewUtils {

    /**
     * The text with the first occurrence of the part in the given colour (ARGB); when the part
     * does not occur, the text is left uncoloured.
     */
    public static SpannableStringBuilder setColor(int color, String text, String part) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
