/*
 * Shows the logged-in user's balance and opens the bill list or the balance screen on tap.
 * initView reads the cached user from X.user(), and initData uses its id to request a fresh
 * record. getUserInfo shows the returned money with a 元 suffix and writes it back into the cached
 * user.
 */
package com.jaltarix.center_module.ui.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.activity.billList.BillListActivity;
import com.jaltarix.center_module.ui.activity.myMoney.MyMoneyActivity;

/**
 * name:我的钱包
 */
@Route(path = "/center/module/MyWalletActivity",name = "我的钱包")
public class MyWalletActivity extends BaseActivity<MyWalletPresenter> implements MyWalletView {

    private TextView tvMoney;

    private TextView mTvBill;
    private LoginModel mUserInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected MyWalletPresenter createPresenter() {
        return new MyWalletPresenter();
    }

    @Override
    protected void initView() {
        tvMoney = (TextView) findViewById(R.id.tv_money);
        mTvBill = (TextView) findViewById(R.id.tv_bill);
        mUserInfo = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void initData() {
        // Without a cached user no request is made, and the balance text stays as laid out.
        if (mUserInfo != null && mPresenter != null) {
            // The numeric id is turned into a string by concatenating it with an empty string.
            mPresenter.getUserInfo(mUserInfo.getId() + "");
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_bill) {
            startActivity(new Intent(this, BillListActivity.class));
        } else if (v.getId() == R.id.rl_money) {
            startActivity(new Intent(this, MyMoneyActivity.class));
        }
    };

    @Override
    public void getUserInfo(LoginModel model) {
        if(model!=null){
            tvMoney.setText(model.getMoney()+"元");
            // Only the money is copied into the cached user, so its other fields are kept rather
            // than replaced by the server record. mUserInfo is non-null here, because the request
            // is only sent when it exists.
            mUserInfo.setMoney(model.getMoney());
            X.user().setUserInfo(mUserInfo);
        }
    }
}
