package com.renvaren.base.utils.downloadFile;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One file to download: its URL, the listeners, and where it is saved (the app's cache, named by
 * the MD5 of the URL, keeping the URL's extension).
 */
public class DownLoadFileTask {
    private String url;
    private final List<DownLoadListener> listeners = new ArrayList<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addListener(DownLoadListener listener) {
        listeners.add(listener);
    }

    List<DownLoadListener> getListeners() {
        return listeners;
    }

    public String getSavePath() {
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        int dot = path.lastIndexOf('.');
        String extension = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        return new File(new File(X.app().getCacheDir(), "download"), MD5.md5(url) + extension).getAbsolutePath();
    }
}
