/*
 * Downloads a URL into a local file asynchronously and reports progress, success or failure to a
 * listener. All downloads share one OkHttp client held by a lazily created single instance.
 * download() only enqueues the request. OkHttp's callback thread then creates the target directory
 * if needed, streams the body to the file in 2048-byte chunks and calls the listener after each
 * chunk, so every listener method runs on that background thread, not on the caller's.
 */
package com.renvaren.base.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载工具类    传入下载的路径 存储到本地的路径即可下载
 */
public class DownloadUtil {

    /**
     * Created on the first get() call and returned to every later caller.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Builds the instance only when none exists yet; afterwards always returns the same one.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
       // Connect and read timeouts are both one hour, so a stalled transfer waits that long before
       // it ends in onFailure or in a read exception inside onResponse.
       okHttpClient = new OkHttpClient.Builder()
               .connectTimeout(1, TimeUnit.HOURS)
               .readTimeout(60*1, TimeUnit.MINUTES)
               .build();
    }

    /**
     * @param url             下载连接
     * @param destFileDir     下载的文件储存目录
     * @param destFileName    下载文件名
     * @param listener        下载监听
     */
    public void download(final String url, final String destFileDir,
                         final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; both callback methods below run later on an OkHttp worker
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed(e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buf = new byte[2048];
                // The directory is created before the status is checked, so it exists even when
                // the response is later rejected.
                File file = new File(destFileDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File targetFile = new File(file, destFileName);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status goes through the catch block to onDownloadFailed before the
                    // output stream is opened, so no target file is written in that case.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; progress is then
                    // reported as 0 for every chunk.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(targetFile);
                    long sum = 0;
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes written so far, using float math so it does not
                        // truncate to 0: with total 4096 and sum 1024, 1024 / 4096 * 100 = 25. It
                        // is reported per chunk, so the same value can repeat.
                        listener.onDownloading(total > 0 ? (int) (sum * 1.0f / total * 100) : 0);
                    }
                    fos.flush();
                    // The stream is flushed but not yet closed here; the finally block closes it
                    // after the listener returns.
                    listener.onDownloadSuccess(targetFile);
                } catch (Exception e) {
                    // Every exception, including the bad-status one and read timeouts, goes to the
                    // listener instead of back to OkHttp.
                    listener.onDownloadFailed(e);
                } finally {
                    // Each stream closes in its own try, so a failure closing one still lets the
                    // other close; close errors are dropped.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Receives the outcome of download(); all three methods are called on OkHttp's background
     * thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);
        /**
         * 下载进度
         *
         * @param progress
         */
        void onDownloading(int progress);
        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

}
