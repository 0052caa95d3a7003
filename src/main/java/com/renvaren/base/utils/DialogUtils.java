package com.renvaren.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.renvaren.support.R;

/**
 * The small modal dialogs shown while a request runs. They are created, not shown: the caller
 * (usually BaseApi.request) shows and dismisses them. The text sits in R.id.tv_content.
 */
public class DialogUtils {
    public static Dialog getLoad(Context context) {
        return getLoadingDialog(context, "加载中...");
    }

    public static Dialog getWait(Context context) {
        return getLoadingDialog(context, "请稍候...");
    }

    public static Dialog getLoadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(text);
        dialog.setCancelable(false);
        return dialog;
    }
}
