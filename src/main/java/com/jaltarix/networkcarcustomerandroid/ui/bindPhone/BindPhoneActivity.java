/*
 * Binds a WeChat openId to a phone number. The user enters a phone, requests a verification code,
 * types the code into the PasswordView and submits; BindPhonePresenter then does the bind and the
 * screen opens the main page. openId arrives through ARouter injection in initView.
 * passwordComplete keeps the typed code in mCode for the login button, while the enter key submits
 * the typed text directly. A 60-second CountDownTimer keeps the get-code control disabled, getCode
 * locks the phone field, and onFinish unlocks both; the timer is cancelled in onDestroy.
 */
package com.jaltarix.networkcarcustomerandroid.ui.bindPhone;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.view.PasswordView;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.utils.CheckUtils;
import com.jaltarix.res_image.utils.UpdateTextColor;

@Route(path = "/main/app/BindPhoneActivity", name = "绑定手机号")
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneView, PasswordView.PasswordListener {

    private BaseUiEditText editPhone;
    private TextView tvAgreement;
    private TextView tvGetCode;
    private Button btnLogin;
    private PasswordView pwdView;
    /**
     * The code type sent with every sendCode request from this screen.
     */
    private String type = "2";
    /**
     * Filled only once passwordComplete fires. Until then it stays empty, which the login button
     * treats as no code entered.
     */
    private String mCode = "";

    @Autowired(desc = "微信openId", name = "data")
    String openId = "";

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected void initView() {
        // Has to run before openId is used, because without it openId stays empty.
        ARouter.getInstance().inject(this);
        editPhone = (BaseUiEditText) findViewById(R.id.edit_phone);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        pwdView = (PasswordView) findViewById(R.id.pasword);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    protected void initListener() {
        tvAgreement.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        pwdView.setPasswordListener(this);
    }

    @Override
    protected void initData() {
        // Colors the agreement text in the accent color, from the first 《 to the end.
        int start = tvAgreement.getText().toString().indexOf("《");
        int end = tvAgreement.getText().toString().length();
        tvAgreement.setText(UpdateTextColor.updateColor(tvAgreement.getText(), start, end, getResources().getColor(R.color.colorAccent)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_agreement:
                ARouter.getInstance().build("/center/module/UserGuideActivity")
                        .withString("title", "用户协议")
                        .withString("type", "10")
                        .navigation();
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(editPhone.getText())) {
                    XToastUtil.showToast("请输入手机号");
                } else {
                    if (!CheckUtils.isPhone(editPhone.getText().toString())) {
                        XToastUtil.showToast("手机号输入格式错误");
                        return;
                    }
                    mPresenter.sendCode(editPhone.getText().toString(), type);
                    timer.start();
                }
                break;
            case R.id.btn_login:
                if (TextUtils.isEmpty(mCode)) {
                    XToastUtil.showToast("请输入验证码");
                } else {
                    // Sends the phone field's current text, which getCode locks against edits once
                    // a code has been sent.
                    mPresenter.wxLoginBindPhone(openId, editPhone.getText().toString(), mCode);
                }
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Runs for 60 s with a tick each second. onFinish undoes the locks that onTick and getCode
     * set.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setEnabled(false);
            // Shows whole seconds left, rounded down. With 42 700 ms left the label reads
            // "42s重新获取", and only the "42s" part before 重 is colored.
            String str = String.format("%ds重新获取", millisUntilFinished / 1000);
            tvGetCode.setText(UpdateTextColor.updateColor(str, 0, str.lastIndexOf("重"), getResources().getColor(R.color.color_ff9C00)));
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            editPhone.setEnabled(true);
            // Focus has to be restored together with enabled, because getCode turned focusability
            // off.
            editPhone.setFocusable(true);
            editPhone.setFocusableInTouchMode(true);
            tvGetCode.setText("重新获取验证码");
        }
    };

    @Override
    public void getCode(String data) {
        timer.start();
        editPhone.setEnabled(false);
        editPhone.setFocusable(false);
    }

    @Override
    public void bind(LoginModel data) {
        if (data != null) {
            // A null model leaves the user on this screen.
            gotoMain(data.getIsFreeRide());
        }
    }

    /**
     * 跳转首页
     */
    private void gotoMain(String isFreeRide) {
        if (TextUtils.equals(isFreeRide, "1")) {
            ARouter.getInstance().build("/free_driver/app/MainActivity").navigation();
        } else {
            ARouter.getInstance().build("/main/app/HomeActivity").navigation();
        }
        // These values are stored after navigation is requested. "isFreeRide" keeps the raw value,
        // and any value other than "1" leads to the home route.
        X.prefer().setBoolean("isLogin", true);
        X.prefer().setString("isFreeRide", isFreeRide);
    }

    @Override
    public void passwordChange(String textPassword) {
    }

    @Override
    public void passwordComplete(String textPassword) {
        mCode = textPassword;
    }

    @Override
    public void keyEnterPress(String textPassword, boolean inputVaild) {
        if (inputVaild) {
            // Uses the text passed in here rather than mCode.
            mPresenter.wxLoginBindPhone(openId, editPhone.getText().toString(), textPassword);
        } else {
            XToastUtil.showToast("请输入验证码");
        }
    }
}
