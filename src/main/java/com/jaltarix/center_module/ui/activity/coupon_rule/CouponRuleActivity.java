package com.jaltarix.center_module.ui.activity.coupon_rule;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;

/**
 * 优惠券规则页面: a title bar with a back arrow. Its presenter and view add nothing, so the page
 * loads no data.
 */
@Route(path = "/center/module/CouponRuleActivity", name = "优惠券规则")
public class CouponRuleActivity extends BaseActivity<CouponRulePresenter> implements CouponRuleView {

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon_rule;
    }

    @Override
    protected CouponRulePresenter createPresenter() {
        return new CouponRulePresenter();
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
