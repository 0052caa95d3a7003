/*
 * Menu of service-rule topics, where each tapped entry opens the shared UserGuideActivity route
 * with its own title and type extras. initData and initListener do nothing, so this screen loads
 * no data of its own.
 */
package com.jaltarix.center_module.ui.activity.service_rule;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;

/**
 * 服务规则页面
 */
@Route(path = "/center/module/ServiceRuleActivity", name = "服务规则")
public class ServiceRuleActivity extends BaseActivity<ServiceRulePresenter> implements ServiceRuleView {

    private TextView tvTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_service_rule;
    }

    @Override
    protected ServiceRulePresenter createPresenter() {
        return new ServiceRulePresenter();
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three ids lead to the same route and differ only in their "title" and "type"
        // strings, so adding a topic means one more branch with its own pair. Ids not listed get
        // only the base class handling.
        int id = v.getId();
        if (id == R.id.tv_reserve) {//预定须知
            ARouter.getInstance().build("/center/module/UserGuideActivity").withString("title", "预定须知").withString("type", "2").navigation();
        } else if (id == R.id.tv_service) {//服务承诺
            ARouter.getInstance().build("/center/module/UserGuideActivity").withString("title", "服务承诺").withString("type", "7").navigation();
        } else if (id == R.id.tv_cancel) {//订单取消规则
            ARouter.getInstance().build("/center/module/UserGuideActivity").withString("title", "订单取消规则").withString("type", "8").navigation();
        }
    }

}
