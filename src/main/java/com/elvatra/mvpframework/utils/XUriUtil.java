package com.elvatra.mvpframework.utils;

/**
 * The backend's base URLs, from the manifest settings BASE_URL and HOST_URL.
 */
public class XUriUtil {
    public static String getBaseUrl() {
        return XMeatUtil.getString("BASE_URL");
    }

    public static String getHostUrl() {
        return XMeatUtil.getString("HOST_URL");
    }
}
