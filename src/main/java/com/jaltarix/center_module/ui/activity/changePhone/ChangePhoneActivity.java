/*
 * Lets the user change the account phone number. The old number is prefilled from the logged-in
 * user, a code is requested for the new number, and the confirm button submits both numbers and
 * the code through ChangePhonePresenter. Text watchers on all three fields keep the confirm button
 * enabled only while none of them is empty. Requesting a code starts a 60-second countdown that
 * disables the code link, and onDestroy cancels that countdown.
 */
package com.jaltarix.center_module.ui.activity.changePhone;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.utils.CheckUtils;
import com.jaltarix.res_image.utils.UpdateTextColor;

/**
 * 更换手机号
 */
@Route(path = "/center/module/ChangePhoneActivity", name = "更换手机号")
public class ChangePhoneActivity extends BaseActivity<ChangePhonePresenter> implements ChangePhoneView, View.OnClickListener {
    private BaseUiEditText etOldPhone, etNewPhone, etCode;
    private TextView tvGetCode;
    private Button btOk;
    /**
     * Logged-in user read in initView. Its id and stored phone are what changePhone sends, and
     * when it is null the confirm click does nothing.
     */
    private LoginModel model;

    @Override
    protected ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView() {
        etOldPhone = (BaseUiEditText) findViewById(R.id.edit_oldPhone);
        etNewPhone = (BaseUiEditText) findViewById(R.id.edit_newPhone);
        etCode = (BaseUiEditText) findViewById(R.id.edit_newPwd2);
        tvGetCode = (TextView) findViewById(R.id.tv_getcode);
        btOk = (Button) findViewById(R.id.bt_Ok);
        model = (LoginModel) X.user().getUserInfo();
        // Called here so the button starts disabled, since all three fields are still empty at
        // this point.
        resetState();
    }

    @Override
    protected void initListener() {
        etOldPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetState();
            }

        });
        etNewPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetState();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetState();
            }
        });
    }

    @Override
    protected void initData() {
        if (model != null) {
            // Setting the old number changes that field's text, so its watcher re-evaluates the
            // button when listeners are already attached.
            etOldPhone.setText(model.getPhone());
        }
    }

    /**
     * Enables the confirm button only when old phone, new phone and code are all non-empty. Number
     * format is not checked here but on click.
     */
    private void resetState() {
        if (!TextUtils.isEmpty(etOldPhone.getText()) && !TextUtils.isEmpty(etNewPhone.getText()) && !TextUtils.isEmpty(etCode.getText())) {
            btOk.setEnabled(true);
        } else {
            btOk.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // A code request validates only the new number, since the code is sent to that number. The
        // countdown starts right after the request is issued, without waiting for its reply.
        if (v.getId() == R.id.tv_getcode) {
            if (TextUtils.isEmpty(etNewPhone.getText())) {
                XToastUtil.showToast("请输入新手机号");
                return;
            }
            if (!CheckUtils.isPhone(etNewPhone.getText().toString())) {
                XToastUtil.showToast("新手机号输入格式错误");
                return;
            }
            // The literal "3" goes to the presenter as its isRegister argument.
            mPresenter.sendCode(etNewPhone.getText().toString(), "3");
            timer.start();
        } else if (v.getId() == R.id.bt_Ok) {
            // Confirm re-checks each field in display order and stops at the first failure with a
            // toast, so only one message shows per click.
            if (TextUtils.isEmpty(etOldPhone.getText())) {
                XToastUtil.showToast("请输入当前手机号");
                return;
            }
            if (!CheckUtils.isPhone(etOldPhone.getText().toString())) {
                XToastUtil.showToast("当前手机号输入格式错误");
                return;
            }
            if (TextUtils.isEmpty(etNewPhone.getText())) {
                XToastUtil.showToast("请输入新手机号");
                return;
            }
            if (!CheckUtils.isPhone(etNewPhone.getText().toString())) {
                XToastUtil.showToast("新手机号输入格式错误");
                return;
            }
            if (TextUtils.isEmpty(etCode.getText())) {
                XToastUtil.showToast("请输入验证码");
                return;
            }
            if (model == null) {
                return;
            }
            // The old number sent is the one stored on the user model, not the edit-text value,
            // which is only checked for format. The id becomes a string by concatenation with "".
            mPresenter.changePhone(model.getId() + "", model.getPhone(), etNewPhone.getText().toString(), etCode.getText().toString());
        }
    }

    /**
     * Left empty: the returned code is not used by this screen.
     */
    @Override
    public void getCode(String code) {

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer touch the text view once the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Counts down 60000 ms with a tick every 1000 ms, and each tick shows the whole seconds left
     * with that number coloured. For example, 42300 ms left gives "42s重新获取", and characters 0 up
     * to the index of "重" (the "42s" part) get the highlight colour.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tvGetCode.setEnabled(false);
            String s = String.format("%ds重新获取", l / 1000);
            tvGetCode.setText(
                    UpdateTextColor.updateColor(s, 0, s.lastIndexOf("重"), getResources().getColor(R.color.color_ff9C00)));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the link is clickable again and shows the retry text.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取验证码");
        }
    };
}
