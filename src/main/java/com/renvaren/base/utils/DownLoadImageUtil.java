package com.renvaren.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.elvatra.mvpframework.utils.MD5;
import com.elvatra.mvpframework.utils.XFileUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.cloudFile.FileDownUtils;

import java.io.File;

/**
 * Saves a picture from the web into the device's photo folder.
 */
public class DownLoadImageUtil {

    /**
     * Downloads the image into DCIM as "&lt;MD5 of the URL&gt;.png" (an earlier copy is replaced)
     * while a wait dialog shows, then tells the gallery of the new file and toasts where it went, or
     * that saving failed. Without usable external storage there is only a toast.
     */
    public static void showLoadingImage(final Activity activity, final String url) {
        if (!XFileUtil.isCanUseSD()) {
            XToastUtil.showToast("SD卡不存在");
            return;
        }
        final Dialog dialog = DialogUtils.getWait(activity);
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                final File savePath = new File(dir, MD5.md5(url) + ".png");
                savePath.getParentFile().mkdirs();
                savePath.delete();
                final boolean isDown = FileDownUtils.downloadFile(url, savePath.getAbsolutePath());
                if (activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (isDown) {
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scannerIntent.setData(Uri.fromFile(savePath));
                            activity.sendBroadcast(scannerIntent);
                            XToastUtil.showToast("已保存到:" + savePath.getAbsolutePath());
                        } else {
                            XToastUtil.showToast("保存失败");
                        }
                    }
                });
            }
        }.start();
    }
}
