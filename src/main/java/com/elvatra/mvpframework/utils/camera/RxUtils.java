/*
 * Runs an image pick as a chain of steps. selectMultiple adds a headless PickImageFragment,
 * commits it synchronously and starts the system picker from it. The fragment's onActivityResult
 * removes the fragment, collects at most max URIs, copies them to cache files on an io thread and
 * delivers the paths on the main thread. The limit travels in the fragment's arguments, while the
 * callback is a plain field that is read once, when the result arrives.
 */
package com.elvatra.mvpframework.utils.camera;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks images from the device (X.rx()).
 */
public class RxUtils {
    /**
     * Each call adds a new fragment under this same tag.
     */
    private static final String TAG = "RxUtils.PickImageFragment";

    /**
     * Lets the user pick up to max images with the system picker, copies them into the app's
     * cache and hands their file paths to callback (on the main thread). Nothing is called back
     * when the user cancels. The activity must be a FragmentActivity (every screen's BaseActivity
     * is).
     */
    public void selectMultiple(Activity activity, int max, RxCallbackMultiple callback) {
        PickImageFragment fragment = new PickImageFragment();
        Bundle args = new Bundle();
        args.putInt(PickImageFragment.ARG_MAX, max);
        fragment.setArguments(args);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG)
                .commitNowAllowingStateLoss();
        // pick() needs an attached fragment, because startActivityForResult goes through it;
        // commitNowAllowingStateLoss above completes the add before this line instead of on a
        // later main-loop pass.
        fragment.pick();
    }

    /**
     * Receives the picked images' file paths.
     */
    public abstract static class RxCallbackMultiple {
        /**
         * Called at most once per pick, on the main thread, with the paths in the order the picker
         * returned the images.
         */
        public abstract void selectImage(List<String> list);
    }

    /**
     * An invisible fragment that starts the picker and receives its result, then removes itself.
     */
    public static class PickImageFragment extends Fragment {
        /**
         * Arguments key of the picking limit.
         */
        static final String ARG_MAX = "max";
        /**
         * onActivityResult ignores results that carry any other request code.
         */
        private static final int REQUEST_PICK = 1;
        /**
         * Assigned by selectMultiple before the fragment is added; package-private so that the
         * outer class can set it.
         */
        RxCallbackMultiple callback;

        void pick() {
            // With max > 1 the picker is asked for multi-select, with 1 for a single item; if the
            // picker returns more than max, pickedUris trims them.
            int max = getArguments().getInt(ARG_MAX);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // CATEGORY_OPENABLE limits the choices to content that openInputStream can read, which
            // copyToCache relies on.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            // The application context is taken now, because the fragment is removed just below and
            // the copy runs later on another thread.
            final Context context = getActivity().getApplicationContext();
            final RxCallbackMultiple callback = this.callback;
            // The fragment removes itself on every result with this request code, cancelled or
            // not; AllowingStateLoss lets the removal run even after the activity has saved its
            // state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A cancel, a result without data or a null callback (a plain field, not restored if
            // the fragment is recreated) ends here without any call.
            if (resultCode != Activity.RESULT_OK || data == null || callback == null) {
                return;
            }
            // The arguments stay on the fragment instance, so reading them after the removal still
            // gives max.
            final List<Uri> uris = pickedUris(data, getArguments().getInt(ARG_MAX));
            if (uris.isEmpty()) {
                return;
            }
            // fromCallable runs copyToCache on an io thread; any exception it throws reaches the
            // error consumer on the main thread, which logs it and shows a toast, and the callback
            // is not called.
            Observable.fromCallable(new Callable<List<String>>() {
                @Override
                public List<String> call() throws Exception {
                    return copyToCache(context, uris);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<String>>() {
                        @Override
                        public void accept(List<String> paths) {
                            callback.selectImage(paths);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            LogUtil.e("select image", e);
                            XToastUtil.showToast("图片读取失败");
                        }
                    });
        }

        /**
         * The picked images, at most max of them.
         */
        private static List<Uri> pickedUris(Intent data, int max) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Multi-select results arrive as ClipData; the loop stops once max URIs are
                // collected, e.g. 5 picked with max 3 keeps the first 3, and items without a URI
                // are skipped.
                for (int i = 0; i < clipData.getItemCount() && uris.size() < max; i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            } else if (data.getData() != null) {
                // A single-item result arrives as getData() instead of ClipData.
                uris.add(data.getData());
            }
            return uris;
        }

        /**
         * Copies each image into cache/select_images and returns the copies' paths, in order.
         */
        private static List<String> copyToCache(Context context, List<Uri> uris) throws Exception {
            ContentResolver resolver = context.getContentResolver();
            // Every pick copies into this one folder; the file names below keep the copies apart.
            File dir = new File(context.getCacheDir(), "select_images");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("cannot create " + dir);
            }
            List<String> paths = new ArrayList<>();
            // One timestamp per batch, with index i added, makes each name unique within the
            // batch, e.g. img_<time>_0.png and img_<time>_1.jpg.
            long time = System.currentTimeMillis();
            for (int i = 0; i < uris.size(); i++) {
                Uri uri = uris.get(i);
                // The extension comes from the content's MIME type, e.g. image/png gives png; a
                // type with no known extension falls back to jpg.
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
                if (TextUtils.isEmpty(extension)) {
                    extension = "jpg";
                }
                File file = new File(dir, "img_" + time + "_" + i + "." + extension);
                // A null stream becomes an exception, so the whole batch fails through the error
                // path.
                InputStream in = resolver.openInputStream(uri);
                if (in == null) {
                    throw new IllegalStateException("cannot open " + uri);
                }
                // The nested finally blocks close the output and then the input, each even when
                // copying throws.
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                paths.add(file.getAbsolutePath());
            }
            return paths;
        }
    }
}
