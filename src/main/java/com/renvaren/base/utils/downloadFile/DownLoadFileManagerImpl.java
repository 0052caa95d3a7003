/*
 * Downloads a URL into a file with HttpURLConnection, either on the caller's thread through the
 * static download method or queued through the single instance, whose one-thread executor runs
 * tasks one after another. Progress and the final outcome are posted to the task's listeners
 * through a Handler on the main looper, so listener code does not run on the download thread.
 */
package com.renvaren.base.utils.downloadFile;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs download tasks one after another on a background thread. The task's listeners hear of the
 * progress and of the end on the main thread.
 */
public class DownLoadFileManagerImpl {
    private static final DownLoadFileManagerImpl INSTANCE = new DownLoadFileManagerImpl();
    /**
     * One worker thread, so a second task waits until the first has downloaded and its result has
     * been posted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DownLoadFileManagerImpl getInstance() {
        return INSTANCE;
    }

    public void addTask(final DownLoadFileTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean done = download(task.getUrl(), task.getSavePath(), task);
                // Each listener gets exactly one of downSuccess or downError, chosen from
                // download's return value.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (DownLoadListener listener : task.getListeners()) {
                            if (done) {
                                listener.downSuccess(task);
                            } else {
                                listener.downError(task);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Saves the body of the URL to the path, telling the task's listeners (if a task is given) of
     * the progress. True when the server answered 200 and all was written.
     */
    public static boolean download(String url, String savePath, final DownLoadFileTask task) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 gives false before the file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // This is -1 when the server sends no length; listeners then receive -1 as total.
            final int total = connection.getContentLength();
            File file = new File(savePath);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int current = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (task != null) {
                        // A final copy of the running count, because the posted Runnable may run
                        // after current has grown further; e.g. after reads of 8192 and then 1000
                        // bytes the two posts report 8192 and 9192.
                        final int soFar = current;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                for (DownLoadListener listener : task.getListeners()) {
                                    listener.onProgress(soFar, total);
                                }
                            }
                        });
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
