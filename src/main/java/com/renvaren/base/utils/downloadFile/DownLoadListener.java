package com.renvaren.base.utils.downloadFile;

/**
 * Hears how a {@link DownLoadFileTask} goes. Called on the main thread.
 */
public abstract class DownLoadListener {
    public abstract void downSuccess(DownLoadFileTask task);

    public abstract void downError(DownLoadFileTask task);

    public abstract void onProgress(int current, int total);
}
