package com.renvaren.base.utils;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures and empties the app's cache folders: the internal cache and, when there is one, the
 * external cache. The folders themselves stay. Both walks run on the calling thread, so callers
 * run them off the main thread.
 */
public class ClearCacheUtils {

    /**
     * Hears of a walk over the cache: the running total in bytes after each file, then the final
     * total.
     */
    public interface SizeListener {
        void onChange(long size);

        void onEnd(long size);
    }

    /**
     * Adds up the sizes of all files in the cache folders.
     */
    public static void getCacheSize(Activity activity, SizeListener listener) {
        long[] total = new long[1];
        for (File dir : cacheDirs(activity)) {
            addSize(dir, total, listener);
        }
        listener.onEnd(total[0]);
    }

    /**
     * Deletes everything inside the cache folders. The listener, when given, hears how many bytes
     * have been deleted so far and in all.
     */
    public static void deleteCacheDirectory(Activity activity, SizeListener listener) {
        long[] total = new long[1];
        for (File dir : cacheDirs(activity)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, total, listener);
                }
            }
        }
        if (listener != null) {
            listener.onEnd(total[0]);
        }
    }

    private static List<File> cacheDirs(Activity activity) {
        List<File> dirs = new ArrayList<>();
        dirs.add(activity.getCacheDir());
        File external = activity.getExternalCacheDir();
        if (external != null) {
            dirs.add(external);
        }
        return dirs;
    }

    private static void addSize(File file, long[] total, SizeListener listener) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addSize(child, total, listener);
                }
            }
        } else if (file.isFile()) {
            total[0] += file.length();
            listener.onChange(total[0]);
        }
    }

    private static void deleteFile(File file, long[] total, SizeListener listener) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, total, listener);
                }
            }
            file.delete();
        } else {
            long length = file.length();
            if (file.delete()) {
                total[0] += length;
                if (listener != null) {
                    listener.onChange(total[0]);
                }
            }
        }
    }
}
