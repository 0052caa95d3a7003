/*
 * Runs a login screen where the user signs in with a phone number and a code, or through WeChat.
 * Requesting a code calls the presenter's sendCode and starts a 60-second countdown. The
 * PasswordView reports the entered code, and the login button or Enter key passes it to the
 * presenter's login. WeChat authorization is sent through the SDK, and its code comes back as an
 * EventBus event that goes to the presenter's wxLogin. A successful login calls
 * changePassengerOrDriver, whose callback changeRule reaches gotoMain to route onward and store
 * the login flags.
 */
package com.jaltarix.networkcarcustomerandroid.ui.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.view.PasswordView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.jaltarix.networkcarcustomerandroid.MyApp;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.WxLoginModel;
import com.jaltarix.res_image.utils.CheckUtils;
import com.jaltarix.res_image.utils.UpdateTextColor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/app/LoginActivity", name = "登录")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, PasswordView.PasswordListener {
    private BaseUiEditText editPhone;
    private TextView tvAgreement;
    private TextView tvGetCode;
    private PasswordView pwdView;
    private Button btnLogin;
    /**
     * Sent as the second argument of sendCode and never reassigned in this class.
     */
    private String type = "1";
    /**
     * Filled only by passwordComplete; while it is empty the login button shows a toast instead of
     * logging in.
     */
    private String mCode = "";


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        // The isRegistered guard keeps this subscriber from being registered twice; onDestroy does
        // the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        editPhone = findViewById(R.id.edit_phone);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvGetCode = findViewById(R.id.tv_get_code);
        pwdView = findViewById(R.id.pasword);
        tvAgreement.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.iv_wx).setOnClickListener(this);

        pwdView.setPasswordListener(this);

        // A stored login flag skips the form entirely; the saved isFreeRide defaults to "", which
        // gotoMain routes to HomeActivity.
        boolean isLogin = X.prefer().getBoolean("isLogin", false);
        if (isLogin) {
            gotoMain(X.prefer().getString("isFreeRide", ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops onTick and onFinish from touching this screen's views after it is
        // destroyed.
        timer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity entity) {
        if (entity != null) {
            switch (entity.getType()) {
                // WeChat authorization result
                case 100122:
                    // Only a non-empty msg, which carries the authorization code, starts the
                    // WeChat login request.
                    if (!TextUtils.isEmpty(entity.getMsg())) {
                        mPresenter.wxLogin(entity.getMsg());
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        LoginModel loginModel = (LoginModel) X.user().getUserInfo();
        // Prefills the phone field from the cached user, if that user has a phone.
        if (loginModel != null && !TextUtils.isEmpty(loginModel.getPhone())) {
            editPhone.setText(loginModel.getPhone());
        }

        // The highlighted span runs from the first "《" in the agreement text to the end of the
        // text.
        int s = tvAgreement.getText().toString().indexOf("《");
        int e = tvAgreement.getText().toString().length();
        tvAgreement.setText(UpdateTextColor.updateColor(tvAgreement.getText(), s, e, getResources().getColor(R.color.colorAccent)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 点击登录
            case R.id.btn_login:
                // Only the code is checked here; the phone is sent exactly as typed.
                if (TextUtils.isEmpty(mCode)) {
                    XToastUtil.showToast("请输入验证码");
                    return;
                }
                mPresenter.login(editPhone.getText().toString(), mCode);
                break;
            // 用户协议
            case R.id.tv_agreement:
                ARouter.getInstance().build("/center/module/UserGuideActivity")
                        .withString("title", "用户协议")
                        .withString("type", "10")
                        .navigation();
                break;
            // 获取验证码
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(editPhone.getText())) {
                    XToastUtil.showToast("请输入手机号");
                    return;
                } else if (!CheckUtils.isPhone(editPhone.getText().toString())) {
                    XToastUtil.showToast("手机号输入格式错误");
                    return;
                }

                mPresenter.sendCode(editPhone.getText().toString(), type);
                // The countdown starts as soon as the request is issued, without waiting for the
                // server's reply.
                timer.start();
                break;
            case R.id.iv_wx:
                wxLogin();
                break;
        }
    }

    private void wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // The result does not return here; it arrives later in event() as type 100122.
        MyApp.getApi().sendReq(req);
    }

    @Override
    public void passwordComplete(String password) {
        // Stores the code only once the PasswordView reports it complete.
        mCode = password;
    }

    @Override
    public void passwordChange(String password) {

    }

    @Override
    public void keyEnterPress(String password, boolean isComplete) {
        if (isComplete) {
            // Enter logs in with the code handed over by the view, so it works even if mCode was
            // never set.
            mPresenter.login(editPhone.getText().toString(), password);
        } else {
            XToastUtil.showToast("请输入验证码");
        }
    }

    /**
     * Counts down 60 s in 1 s ticks; for example, 45000 ms left gives "45s重新获取", and only the part
     * before "重" ("45s") is colored.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // While the countdown runs, code requests are disabled and the phone field cannot be
            // edited, so the code stays tied to that number.
            tvGetCode.setEnabled(false);
            editPhone.setFocusableInTouchMode(false);
            String text = String.format("%ds重新获取", millisUntilFinished / 1000);
            tvGetCode.setText(UpdateTextColor.updateColor(text, 0, text.lastIndexOf("重"), getResources().getColor(R.color.color_ff9C00)));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, both controls are unlocked again.
            tvGetCode.setEnabled(true);
            editPhone.setFocusableInTouchMode(true);
            tvGetCode.setText("重新获取验证码");
        }
    };

    @Override
    public void getCode(String data) {
        // Keeps the phone field locked after the server confirms the send; the returned data is
        // not used.
        editPhone.setFocusableInTouchMode(false);
    }

    private void gotoMain(String isFreeRide) {
        // Only "2" opens the driver main screen; any other value, including "", opens
        // HomeActivity.
        if (TextUtils.equals(isFreeRide, "2")) {
            ARouter.getInstance().build("/free_driver/app/MainActivity").navigation();
        } else {
            ARouter.getInstance().build("/main/app/HomeActivity").navigation();
        }
        // Persists the flags that initView reads on the next start, then closes this screen.
        X.prefer().setBoolean("isLogin", true);
        X.prefer().setString("isFreeRide", isFreeRide);

        onBackPressed();
    }

    @Override
    public void login(LoginModel data) {
        // After login, always reports role "1" with the user's id; the presenter then calls
        // changeRule.
        mPresenter.changePassengerOrDriver("1", data.getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks the application to exit before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((XApplication) X.app()).exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void wxLogin(WxLoginModel data) {

    }

    @Override
    public void update() {
        // Called by the presenter when login fails or errors, so the phone field becomes editable
        // again.
        editPhone.setFocusableInTouchMode(true);
    }

    @Override
    public void changeRule(String isFreeRide) {
        // Routes using the role value the presenter echoes back.
        gotoMain(isFreeRide);
    }
}
