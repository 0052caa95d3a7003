/*
 * Shows a set of images as swipeable, zoomable pages with an "n/total" counter, and lets the user
 * save the current page to the public DCIM folder through a long-press menu. Callers pass the path
 * array and start index through startActivity, which sets both the static fields and the intent
 * extras. initView injects the extras, and initListener validates and clamps the index and builds
 * the pager. Saving runs on a worker thread and reports back on the UI thread, and onDestroy
 * clears the static fields.
 */
package com.renvaren.base.ui.showImageDetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bm.library.PhotoView;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.MD5;
import com.elvatra.mvpframework.utils.XFileUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.entity.BaseItemData;
import com.renvaren.base.popup.select.BaseUiSelectOnePopup1;
import com.renvaren.base.popup.select.SelectOnePopupCallBack;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.cloudFile.FileDownUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.renvaren.support.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(name = "单人朋友圈-图片详情",
        path = "/msdyutils/ShowImageDetailsActivity")
public class ShowImageDetailsActivity extends BaseActivity<ShowImageDetailsPresenter> implements View.OnClickListener, ShowImageDetailsView, View.OnLongClickListener {
    /**
     * Static, so the value set by startActivity is visible before injection and is shared by every
     * instance until onDestroy clears it.
     */
    @Autowired(name = "image_details_pathes", desc = "图片数组")
    protected static String[] strings;
    @Autowired(name = "image_details_position", desc = "图片显示位置")
    protected static int position;
    private Menu menu;
    /**
     * Copy of the paths that backs the pager adapter, the counter and the save action.
     */
    private List<String> list = new ArrayList<>();

    protected ViewPager viewPager;
    protected TextView tvNum;

    /**
     * Hands the data over through the static fields and the intent extras that inject reads.
     */
    public static void startActivity(Context context, String[] strings, int position) {
        ShowImageDetailsActivity.strings = strings;
        ShowImageDetailsActivity.position = position;
        Intent intent = new Intent(context, ShowImageDetailsActivity.class);
        intent.putExtra("image_details_pathes", strings);
        intent.putExtra("image_details_position", position);
        context.startActivity(intent);
    }

    @Override
    protected ShowImageDetailsPresenter createPresenter() {
        return new ShowImageDetailsPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_show_image_details;
    }

    @Override
    protected void initView() {
        // Overwrites strings and position from the intent extras, so those fields reflect what was
        // passed in the intent.
        ARouter.getInstance().inject(this);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewPager);
        tvNum = findViewById(R.id.tv_num);
    }

    @Override
    protected void initListener() {
        // Without paths the pager is never built and only a toast is shown; the activity stays
        // open.
        if (EmptyUtils.isEmpty(strings)) {
            XToastUtil.showToast("数据异常");
            return;
        }
        final String arr[] = strings;
        // Clamps the start index into the valid range: with 5 images, -2 becomes 0 and 7 becomes
        // 4.
        if (position < 0) {
            position = 0;
        }
        if (!EmptyUtils.isEmpty(arr)) {
            if (position > arr.length - 1) {
                position = arr.length - 1;
            }
            list.addAll(Arrays.asList(arr));
            // The counter starts at the first page; onPageSelected rewrites it as pages are
            // selected.
            tvNum.setText("1/" + list.size());
        } else {
            position = 0;
            tvNum.setText("0/" + list.size());
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh zoomable PhotoView. It is added to the container and
                // returned as the page key that isViewFromObject compares against.
                PhotoView photoView = new PhotoView(mContext);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(photoView);
                X.image().loadFitImage(mContext, list.get(position), photoView);
                // Every page shares the activity's long-click handler, which offers the save menu.
                photoView.setOnLongClickListener(ShowImageDetailsActivity.this);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page indices are 0-based, so the third of 5 pages shows "3/5".
                tvNum.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Passing false jumps straight to the clamped start page without a scroll animation.
        viewPager.setCurrentItem(position, false);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static hand-off so a later launch that sets nothing does not reuse this array
        // or index.
        strings = null;
        position = 0;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View view) {
        // Builds a one-entry popup; the entry's index 0 is what the callback matches to start
        // saving.
        BaseUiSelectOnePopup1 baseUiSelectOnePopup1 = new BaseUiSelectOnePopup1(mContext);
        List<BaseItemData> itemDatas = new ArrayList<>();
        BaseItemData baseItemData = new BaseItemData();
        baseItemData.setBaseName("保存");
        baseItemData.setBaseIndex(0);
        itemDatas.add(baseItemData);
        baseUiSelectOnePopup1.setViewRootLineHeight(0);
        baseUiSelectOnePopup1.showSelect(itemDatas, new SelectOnePopupCallBack() {
            @Override
            public void CallBack(BaseItemData baseItemData) {
                if (baseItemData != null) {
                    if (baseItemData.getBaseIndex() == 0) {
                        showLoadingImage();
                    }
                }
            }
        });
        // Returning true consumes the long press.
        return true;
    }

    /**
     * 保存图片
     */
    public void showLoadingImage() {
        // Only proceeds when XFileUtil reports usable external storage; otherwise a toast is
        // shown.
        if (XFileUtil.isCanUseSD()) {
            final Dialog dialog = DialogUtils.getWait(mContext);
            dialog.show();
            new Thread() {
                @Override
                public void run() {
                    // The page to save is taken when the thread runs.
                    final String url = list.get(viewPager.getCurrentItem());
                    File dir_file_image = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    // The file name is the MD5 of the path plus .png, so saving the same image
                    // again targets the same file; the old copy is deleted first.
                    final File savePath = new File(dir_file_image, MD5.md5(url) + ".png");
                    savePath.getParentFile().mkdirs();
                    savePath.delete();
                    boolean isDown = false;
                    // HTTP paths are downloaded. Anything else is treated as a local file and
                    // copied, and any exception counts as failure.
                    if (FileDownUtils.isHttp(url)) {
                        isDown = FileDownUtils.downloadFile(url, savePath.getAbsolutePath());
                    } else {
                        try {
                            PictureFileUtils.copyFile(url, savePath.getAbsolutePath());
                            isDown = true;
                        } catch (Exception e) {
                            isDown = false;
                            e.printStackTrace();
                        }
                    }
                    // If the activity is finishing, the result is dropped and the dialog is not
                    // touched.
                    if (isFinishing()) {
                        return;
                    }
                    final boolean finalIsDown = isDown;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (finalIsDown) {
                                // The media scanner broadcast makes the new file show up in
                                // gallery apps.
                                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scannerIntent.setData(Uri.fromFile(savePath));
                                mContext.sendBroadcast(scannerIntent);
                                XToastUtil.showToast("已保存到:" + savePath.getAbsolutePath());
                            } else {
                                XToastUtil.showToast("保存失败");
                            }
                        }
                    });

                }
            }.start();
        } else {
            XToastUtil.showToast("SD卡不存在");
        }
    }

}
