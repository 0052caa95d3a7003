/*
 * Screen reached through an ARouter route that shows a layout with a bind button and catches its
 * clicks in onClick; its presenter and view interface add nothing of their own.
 */
package com.jaltarix.networkcarcustomerandroid.ui.bindwxhint;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.networkcarcustomerandroid.R;

@Route(path = "/main/app/BindWxHintActivity", name = "去绑定微信")
public class BindWxHintActivity extends BaseActivity<BindWxHintPresenter> implements BindWxHintView {
    @Override
    protected BindWxHintPresenter createPresenter() {
        return new BindWxHintPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_wx_hint;
    }

    @Override
    protected void initView() {
        // The activity itself is the click listener, so taps on the bind button arrive in onClick
        // below.
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the switch checks the id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_bind:

                break;
        }
    }
}
