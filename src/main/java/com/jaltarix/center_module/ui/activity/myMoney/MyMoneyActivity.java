/*
 * Shows the user's balance. initView reads the logged-in user's info from X.user(), and initData
 * writes its money value into the balance label. onConfirm is the ChoosePayModelDialog callback
 * and only shows a toast.
 */
package com.jaltarix.center_module.ui.activity.myMoney;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.ChoosePayModelDialog;
import com.jaltarix.center_module.R;

/**
 * 我的余额
 */
@Route(path = "/center/module/MyMoneyActivity", name = "我的余额")
public class MyMoneyActivity extends BaseActivity<MyMoneyPresenter> implements MyMoneyView, ChoosePayModelDialog.CallBack {

    private TextView mTvMoney;
    private LoginModel mUserInfo;
    private ChoosePayModelDialog payModelDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_money;
    }

    @Override
    protected MyMoneyPresenter createPresenter() {
        return new MyMoneyPresenter();
    }

    @Override
    protected void initView() {
        mTvMoney = findViewById(R.id.tv_money);
        // Cast to LoginModel; the result may be null, which initData checks before using it.
        mUserInfo = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void initData() {
        if (mUserInfo != null) {
            // Concatenating with "" makes a String, so setText receives text rather than a number.
            mTvMoney.setText(mUserInfo.getMoney() + "");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Shows "You withdrew t1 yuan"; model is not read, and the balance is not changed here.
     */
    @Override
    public void onConfirm(String t1, int model) {
        XToastUtil.showToast("您提现了"+t1+"元");
    }
}
