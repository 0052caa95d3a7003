/*
 * Settings screen that shows the app version and cache size, opens profile, feedback, contact and
 * guide pages, clears the cache and logs out. Cache size is measured on a background thread whose
 * results are posted to the UI thread, and isGetCacheSize blocks clearing until a measurement
 * ends. Logout goes through LoginOutDialog, whose loginOut callback asks SettingPresenter to call
 * the server. The presenter then calls out, which wipes local state and returns to login.
 */
package com.jaltarix.center_module.ui.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.e.socket.netty.NettyClient;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.LoginOutDialog;
import com.renvaren.base.utils.ClearCacheUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.activity.changePhone.ChangePhoneActivity;
import com.jaltarix.center_module.ui.activity.contactUs.ContactUsActivity;
import com.jaltarix.center_module.ui.activity.feedback.FeedbackActivity;
import com.jaltarix.res_image.utils.CheckUtils;

@Route(path = "/center/module/SettingActivity", name = "设置")
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView, LoginOutDialog.CallBack {

    private TextView tvVersion, tvClear;
    private LoginModel loginModel;
    /**
     * Set to true only in onEnd of a size measurement and reset at the start of each initData, so
     * clearing is refused while a measurement is running.
     */
    private boolean isGetCacheSize;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    private LoginOutDialog outDialog;

    @Override
    protected void initView() {
        loginModel = (LoginModel) X.user().getUserInfo();

        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvClear = (TextView) findViewById(R.id.tv_clear);
        // The password row stays visible only when the stored "isFreeRide" preference equals "2";
        // any other value, or a missing one, hides it.
        if (!TextUtils.equals("2", X.prefer().getString("isFreeRide", ""))) {
            findViewById(R.id.ll_update_pwd).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        tvVersion.setText(CheckUtils.getVersionName(this));

        isGetCacheSize = false;
        // The size callbacks run off the main thread, so each update is posted with runOnUiThread
        // and skipped once the activity is finishing.
        new Thread() {
            @Override
            public void run() {
                ClearCacheUtils.getCacheSize(mContext, new ClearCacheUtils.SizeListener() {
                    @Override
                    public void onChange(long size) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String fileSize = Formatter.formatFileSize(mContext, size);
                                    tvClear.setText(fileSize);
                                }
                            });
                        }
                    }

                    @Override
                    public void onEnd(long size) {
                        // The final size is displayed like any intermediate one before the flag
                        // allows clearing.
                        onChange(size);
                        isGetCacheSize = true;
                    }
                });
            }
        }.start();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_update_pwd) {//司机协议
            ARouter.getInstance().build("/center/module/UserGuideActivity").withString("title", "司机协议").withString("type", "4").navigation();
        } else if (id == R.id.tv_update_phone) {//更换手机号
            startActivity(new Intent(this, ChangePhoneActivity.class));
        } else if (id == R.id.tv_feedback) {//意见反馈
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.tv_contact) {//联系我们
            startActivity(new Intent(this, ContactUsActivity.class));
        } else if (id == R.id.ll_clear) {//缓存清理
            // Deletion runs on a worker thread, and the toast and initData then run on the UI
            // thread. initData resets the flag and measures again, so the label shows the new
            // size.
            if (isGetCacheSize) {
                new Thread() {
                    @Override
                    public void run() {
                        ClearCacheUtils.deleteCacheDirectory(mContext, null);
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    XToastUtil.showToast("清理完成");
                                    initData();
                                }
                            });
                        }
                    }
                }.start();
            } else {
                XToastUtil.showToast("缓存收集中...");
            }
        } else if (id == R.id.tv_about_us) {//关于我们
            ARouter.getInstance().build("/center/module/UserGuideActivity").withString("title", "关于我们").withString("type", "6").navigation();
        } else if (id == R.id.tv_login_out) {
            // The dialog is created on first use and reused for later taps.
            if (outDialog == null) {
                outDialog = new LoginOutDialog(this, this);
            }
            outDialog.show();
        }
    }

    @Override
    public void loginOut() {
        // Called by the dialog when the user confirms. The id of the user loaded in initView is
        // sent as a string.
        mPresenter.loginOut(loginModel.getId() + "");
    }

    @Override
    public void out() {
        // Local logout wipes the preferences and the in-memory user, opens the login route, closes
        // the socket connection and finishes this screen.
        XToastUtil.showToast("退出成功");
        X.prefer().clear();
        X.user().setUserInfo(null);
        ARouter.getInstance().build("/main/app/LoginActivity").navigation();
        NettyClient.getInstance().disconnect();
        finish();
    }
}
