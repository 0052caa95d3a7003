package com.renvaren.base.utils.cloudFile;

import java.util.List;

/**
 * Receives the web addresses of uploaded files, on the main thread.
 */
public interface FileUploadCallBack {
    void callBack(List<String> urls);
}
