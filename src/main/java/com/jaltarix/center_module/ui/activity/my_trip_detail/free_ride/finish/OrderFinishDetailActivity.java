/*
 * Shows a finished free-ride order using only the values passed in when the screen is opened.
 * ARouter fills the annotated fields from the launch extras, and initView binds the layout's
 * views. initData then copies the time, both addresses, the price and the head-count into their
 * text views. The presenter makes no requests, so nothing here is loaded from the server.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.free_ride.finish;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;

/**
 * 行程已完成
 */
@Route(path = "/center/module/OrderFinishDetailActivity", name = "行程已完成")
public class OrderFinishDetailActivity extends BaseActivity<OrderFinishDetailPresenter> implements OrderFinishDetailView {
    /**
     * Each annotated field is filled by ARouter from the extra of the same name; until injection
     * runs, or if the caller omits an extra, it keeps its empty-string default.
     */
    @Autowired(name = "orderId", desc = "订单号")
    String orderId = "";
    @Autowired(name = "time", desc = "时间")
    String time = "";
    @Autowired(name = "num", desc = "人数")
    String num = "";
    @Autowired(name = "money", desc = "价格")
    String money = "";
    @Autowired(name = "slocation", desc = "出发地")
    String slocation = "";
    @Autowired(name = "elocation", desc = "目的地")
    String elocation = "";
    private TextView tvTitle;
    private TextView tvDescribe;
    private TextView tvNickname;
    private TextView tvTime;
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private TextView tvPeople;
    private TextView tvMoney;
    private ImageView ivHeader;

    @Override
    protected OrderFinishDetailPresenter createPresenter() {
        return new OrderFinishDetailPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_finish_detail;
    }

    @Override
    protected void initView() {
        // Injection has to happen before initData reads the fields, or every label would show the
        // empty defaults.
        ARouter.getInstance().inject(this);
        tvTitle = findViewById(R.id.tv_title);
        tvDescribe = findViewById(R.id.tv_describe);
        tvNickname = findViewById(R.id.tv_nickname);
        tvTime = findViewById(R.id.tv_time);
        tvStartAddress = findViewById(R.id.tv_start_address);
        tvEndAddress = findViewById(R.id.tv_end_address);
        tvPeople = findViewById(R.id.tv_people);
        tvMoney = findViewById(R.id.tv_money);
        ivHeader = findViewById(R.id.iv_header);
    }

    @Override
    protected void initData() {
        tvTime.setText(time);
        tvStartAddress.setText(slocation);
        tvEndAddress.setText(elocation);
        tvMoney.setText(money);
        // The head-count gets the person suffix, so num "3" shows as "3人" and a missing extra
        // shows just "人".
        tvPeople.setText(num + "人");
    }

    @Override
    protected void initListener() {

    }
}
