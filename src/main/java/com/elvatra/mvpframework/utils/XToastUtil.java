/*
 * Shows the text as a short toast; null or empty text shows nothing.
 */
package com.elvatra.mvpframework.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.elvatra.mvpframework.X;

/**
 * Short toasts over the application context.
 */
public class XToastUtil {
    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(X.app(), text, Toast.LENGTH_SHORT).show();
    }
}
