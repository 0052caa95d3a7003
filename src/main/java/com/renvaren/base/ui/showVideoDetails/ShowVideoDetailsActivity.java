/*
 * Plays a video given as a two-part path, cover first and video second, where the second part must
 * end in .mp4. startActivity prefers an external player chosen by MIME type and falls back to this
 * activity, while startActivityThis always opens it. In the activity, remote videos are first
 * downloaded behind a progress dialog and the local copy is played; local paths play directly.
 * Playback reaching its end closes the screen.
 */
package com.renvaren.base.ui.showVideoDetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.cloudFile.FileDownUtils;
import com.renvaren.base.utils.downloadFile.DownLoadFileManagerImpl;
import com.renvaren.base.utils.downloadFile.DownLoadFileTask;
import com.renvaren.base.utils.downloadFile.DownLoadListener;
import com.renvaren.support.R;

@Route(name = "视频播放",
        path = "/msdyutils/ShowVideoDetailsActivity")
public class ShowVideoDetailsActivity extends BaseActivity<ShowVideoDetailsPresenter> implements View.OnClickListener, ShowVideoDetailsView {
    /**
     * Static so the launchers can hand the array over without intent extras; onDestroy clears it.
     */
    @Autowired(name = "video_details_pathes", desc = "视频数组，0封面,1视频地址")
    protected static String[] strings;

    protected VideoView videoView;
    private String urlVideo;
    private Dialog dialog;

    /**
     * 是否是视频
     *
     * @param filePath
     * @return
     */
    public static boolean isVideo(String filePath) {
        return isVideo(MyString.SplitByStringBuilder(filePath, ","));
    }

    public static boolean isVideo(String[] arr) {
        // Needs exactly two entries with the second ending in .mp4 in any letter case:
        // {"cover.jpg","clip.MP4"} passes, but a single path or three entries do not.
        if (!EmptyUtils.isEmpty(arr) && arr.length == 2 && arr[1].toLowerCase().endsWith(".mp4")) {
            return true;
        }
        return false;
    }

    public static void startActivity(Context context, String filePath) {
        startActivity(context, MyString.SplitByStringBuilder(filePath, ","));
    }

    public static void startActivity(Context context, String[] strings) {
        // Input that fails isVideo is ignored without feedback.
        if (isVideo(strings)) {
            try {
                String edPath = strings[1];
                // The MIME type comes from the file extension, so an .mp4 path asks the system for
                // a video viewer.
                String extension = MimeTypeMap.getFileExtensionFromUrl(edPath);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(edPath), mimeType);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ShowVideoDetailsActivity.strings = strings;
                Intent intent = new Intent(context, ShowVideoDetailsActivity.class);
                context.startActivity(intent);
            }
        }
    }

    public static void startActivityThis(Context context, String[] strings) {
        if (isVideo(strings)) {
            ShowVideoDetailsActivity.strings = strings;
            Intent intent = new Intent(context, ShowVideoDetailsActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected ShowVideoDetailsPresenter createPresenter() {
        return new ShowVideoDetailsPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_show_video_details;
    }

    @Override
    protected void initView() {
        // inject sets strings to null when the intent has no extra, which is the case for these
        // launchers, so the value set before launch is put back.
        String[] launched = strings;
        ARouter.getInstance().inject(this);
        if (strings == null) {
            strings = launched;
        }
        toolbar = findViewById(R.id.toolbar);
        videoView = findViewById(R.id.video_view);
    }

    @Override
    protected void initListener() {
        // Anything other than exactly two entries closes the screen at once.
        if (EmptyUtils.isEmpty(strings) || strings.length != 2) {
            XToastUtil.showToast("参数异常");
            finish();
            return;
        }
        urlVideo = strings[1];
        dialog = DialogUtils.getLoadingDialog(mContext, "资源下载中");
        dialog.show();
        // Remote videos are downloaded first: on success the saved local path is played, and on
        // error the original URL is played as is.
        if (FileDownUtils.isHttp(urlVideo)) {
            DownLoadFileTask downLoadFileTask = new DownLoadFileTask();
            downLoadFileTask.addListener(new DownLoadListener() {
                @Override
                public void downSuccess(DownLoadFileTask task) {
                    // Download callbacks return early once the activity is finishing, so a closed
                    // screen is not touched.
                    if (isFinishing()) {
                        return;
                    }
                    urlVideo = task.getSavePath();
                    initVideoView();
                }

                @Override
                public void downError(DownLoadFileTask task) {
                    if (isFinishing()) {
                        return;
                    }
                    initVideoView();
                }

                @Override
                public void onProgress(int current, int total) {
                    // Percent of bytes received: 30 of 120 gives 25.
                    int i = (int) ((((double) current) / (double) total) * 100);
                    TextView textView = dialog.findViewById(R.id.tv_content);
                    textView.setText("资源下载中...\n" + i + "/%");
                }
            });
            downLoadFileTask.setUrl(urlVideo);
            DownLoadFileManagerImpl.getInstance().addTask(downLoadFileTask);
        } else {
            initVideoView();
        }
    }

    private void initVideoView() {
        // Runs on the UI thread so it can be called from the download callbacks as well as from
        // initListener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(urlVideo);
                videoView.setMediaController(new MediaController(ShowVideoDetailsActivity.this));
                videoView.setVideoURI(uri);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The loading dialog stays up until the player is prepared or fails.
                        dialog.dismiss();
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        finish();
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        dialog.dismiss();
                        XToastUtil.showToast("播放失败");
                        // Returning false lets VideoView continue with its own error handling
                        // after the toast.
                        return false;
                    }
                });
                videoView.requestFocus();
                videoView.start();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        strings = null;
        if (videoView != null) {
            // suspend releases the player's resources when the screen goes away.
            videoView.suspend();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
