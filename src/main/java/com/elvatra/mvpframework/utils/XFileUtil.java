package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.os.Environment;

/**
 * Where the app keeps files.
 */
public class XFileUtil {
    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean isCanUseSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
