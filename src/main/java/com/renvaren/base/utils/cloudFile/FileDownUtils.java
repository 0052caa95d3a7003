package com.renvaren.base.utils.cloudFile;

import com.renvaren.base.utils.downloadFile.DownLoadFileManagerImpl;

/**
 * Downloads a file over http(s). Runs on the calling thread.
 */
public class FileDownUtils {
    public static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Saves the body of the URL to the path; true when the server answered 200 and all was written.
     */
    public static boolean downloadFile(String url, String savePath) {
        return DownLoadFileManagerImpl.download(url, savePath, null);
    }
}
