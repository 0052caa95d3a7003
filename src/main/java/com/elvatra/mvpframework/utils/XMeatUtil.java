/*
 * Reads one application meta-data value from this package's ApplicationInfo, fetched with
 * GET_META_DATA, and returns it as a String. A missing bundle, a missing key or a failed package
 * lookup all give "" rather than null.
 */
package com.elvatra.mvpframework.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elvatra.mvpframework.X;

/**
 * Reads the settings that the manifest gives as application {@code <meta-data>}.
 */
public class XMeatUtil {
    public static String getString(String name) {
        try {
            ApplicationInfo info = X.app().getPackageManager()
                    .getApplicationInfo(X.app().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(name) == null) {
                return "";
            }
            // String.valueOf also turns non-string values into text, e.g. an integer meta-data
            // value 3 becomes "3".
            return String.valueOf(metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
