package com.renvaren.base.utils.cloudFile;

import android.app.Activity;
import android.app.Dialog;

import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.MyInterceptor;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XJsonUtils;
import com.elvatra.mvpframework.utils.XMeatUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads pictures to the backend's file service, whose address is the manifest setting
 * UPLOAD_URL. All files go in one multipart/form-data POST, each as a part named "file"; the reply
 * is the backend's CommonEntity whose data is the list of the files' web addresses, in the order
 * sent. The request carries the stored authorization like every other backend call.
 */
public class FileUploadUtils {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static OkHttpClient mOkHttpClient;

    /**
     * Uploads the local image files while the dialog shows. On success the callback gets the
     * addresses; on failure the user gets a toast with the server's message (or 上传失败) and the
     * callback is not called. Both happen on the main thread, after the dialog is closed.
     */
    public static void upLoadImgList(final Activity activity, final Dialog dialog, List<String> paths,
                                     final FileUploadCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : paths) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(), RequestBody.create(OCTET_STREAM, file));
        }
        Request request = new Request.Builder()
                .url(XMeatUtil.getString("UPLOAD_URL"))
                .post(body.build())
                .build();
        if (dialog != null) {
            dialog.show();
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(activity, dialog, callBack, null, "上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    CommonEntity<List<String>> entity = XJsonUtils.getObjectMapper()
                            .readValue(response.body().string(), new TypeReference<CommonEntity<List<String>>>() {
                            });
                    if (entity.isSuccess()) {
                        deliver(activity, dialog, callBack, entity.getData(), null);
                    } else {
                        deliver(activity, dialog, callBack, null,
                                entity.getMessage() != null ? entity.getMessage() : "上传失败");
                    }
                } catch (IOException e) {
                    deliver(activity, dialog, callBack, null, "上传失败");
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * On the main thread: closes the dialog, then hands over the addresses or shows the error.
     */
    private static void deliver(Activity activity, final Dialog dialog, final FileUploadCallBack callBack,
                                final List<String> urls, final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (error != null) {
                    XToastUtil.showToast(error);
                } else {
                    callBack.callBack(urls);
                }
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new MyInterceptor())
                    .connectTimeout(BaseApi.TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                    .writeTimeout(BaseApi.TIMEOUT_READ, TimeUnit.SECONDS)
                    .readTimeout(BaseApi.TIMEOUT_READ, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }
}
