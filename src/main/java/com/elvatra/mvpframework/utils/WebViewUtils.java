package com.elvatra.mvpframework.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set-up for the HTML texts the server sends.
 */
public class WebViewUtils {
    /**
     * Scripts and DOM storage on, UTF-8 text, the page's viewport honoured and fitted to the
     * screen, no zoom.
     */
    public static void seWebSettingst(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
    }
}
