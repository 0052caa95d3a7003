/*
 * A registration form with fields for mobile number, verification code and invite code. Views are
 * bound in initView, and taps reach onClick through BaseActivity. Tapping tv_send starts a shared
 * 60-second CountDownTimer, which keeps the button disabled and labelled with the seconds left,
 * then re-enables it when the count ends.
 */
package com.jaltarix.center_module.ui.activity.share_courtesy_register;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.utils.UpdateTextColor;

@Route(path = "/center/module/ShareCourtesyRegisterActivity", name = "推荐有礼 注册")
public class ShareCourtesyRegisterActivity extends BaseActivity<ShareCourtesyRegisterPresenter> implements ShareCourtesyRegisterView {

    private TextView tvTitle;
    private TextView tvSend;
    private EditText etMobile;
    private EditText etCode;
    private EditText etInviteCode;

    /**
     * Counts 60000 ms in 1000 ms ticks. Each tick disables tvSend, so the count cannot be
     * restarted part way through, and onFinish turns it back on. For example, a tick at 59000 ms
     * shows "59s重新获取".
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setEnabled(false);
            String time = String.format("%ds重新获取", (millisUntilFinished / 1000));
            // Passes the range from 0 up to the index of "重" to the colouring helper. For
            // "59s重新获取" that range ends at 3, which covers "59s".
            tvSend.setText(UpdateTextColor.updateColor(time, 0, time.lastIndexOf("重"), getResources().getColor(R.color.color_ff9C00)));
        }

        @Override
        public void onFinish() {
            tvSend.setEnabled(true);
            tvSend.setText("重新获取验证码");
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_share_courtesy_register;
    }

    @Override
    protected ShareCourtesyRegisterPresenter createPresenter() {
        return new ShareCourtesyRegisterPresenter();
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_send);
        etMobile = (EditText) findViewById(R.id.edit_mobile);
        etCode = (EditText) findViewById(R.id.edit_code);
        etInviteCode = (EditText) findViewById(R.id.edit_invite_code);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so that later ticks do not keep updating tvSend on a destroyed
        // activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_send) {
            timer.start();
        } else if (v.getId() == R.id.tv_confirm) {

        }
    }
}
