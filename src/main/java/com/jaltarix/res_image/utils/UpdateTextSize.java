package com.jaltarix.res_image.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

/**
 * describe： 修改文字大小
 */
public class UpdateTextSize {
    /**
     * 改变内容  指定位置文字大小
     *
     * @param text  原始文字
     * @param start 开始位置
     * @param end   结束位置
     * @param size  大小值
     * @return 返回修改后的文字
     */
    public static SpannableStringBuilder updateSize(CharSequence text, int start, int end, int size) {
        // Null or empty text becomes an empty builder, so only start = end = 0 avoids an
        // exception.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // AbsoluteSizeSpan(int) takes pixels, not sp, and end must lie within the text and not
        // before start.
        builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;

    }
}
