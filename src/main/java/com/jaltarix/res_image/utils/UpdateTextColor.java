package com.jaltarix.res_image.utils;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * describe： 修改文字颜色
 */
public class UpdateTextColor {
    /**
     * 改变内容  指定位置文字颜色
     *
     * @param text  原始文字
     * @param start 开始位置
     * @param end   结束位置
     * @param color 颜色值
     * @return 返回修改后的文字
     */
    public static SpannableStringBuilder updateColor(CharSequence text, int start, int end, @ColorInt int color) {
        // Null or empty text becomes an empty builder, so any start or end other than 0 then makes
        // setSpan throw.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at end takes the colour and text inserted
        // at start does not.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;

    }
}
