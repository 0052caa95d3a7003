/*
 * Shows the trip detail screen with a comment button and an accept-order button, built on the MVP
 * base classes. getLayout names the layout, createPresenter supplies an empty
 * TripDetailReceiptPresenter, and initView binds each widget by its id. Nothing is loaded or
 * displayed from data yet, because initData and initListener have no statements.
 */
package com.e.free_ride_driver.ui.activity.trip_detail.receipt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.view.Toolbar;
import com.e.free_ride_driver.R;
import com.renvaren.base.base.BaseActivity;

/**
 * 行程详情 去评价 接单
 *
 */
@Route(path = "/free_driver/app/TripDetailReceiptActivity", name = "订单详情 行程详情 去评价去接单")
public class TripDetailReceiptActivity extends BaseActivity<TripDetailReceiptPresenter> implements TripDetailReceiptView {
    /**
     * These view fields are null until initView assigns them, so no code should read them before
     * that method has run.
     */
    protected TextView tvTitle;
    protected ImageView imgHead;
    protected TextView tvName;
    protected TextView tvPeopleNum;
    protected ImageView ivTypePeople;
    protected TextView tvMoney;
    protected ImageView ivTypeMoney;
    protected TextView tvTimeReceipt;
    protected ImageView ivTypeReceiptTime;
    protected TextView tvTimeRide;
    protected ImageView ivTypeRideTime;
    protected TextView tvOrderType;
    protected ImageView ivTypeOrder;
    protected TextView tvTimeFinish;
    protected ImageView ivTypeFinishTime;
    protected TextView tvStartAddress;
    protected TextView tvTypeStartAddress;
    protected TextView tvEndAddress;
    protected TextView tvTypeEndAddress;
    protected ImageView ivChengdan;
    protected TextView tvChengdan;
    protected ImageView ivInfo;
    protected TextView tvInfo;
    /**
     * 去评价
     */
    protected TextView tvComment;

    /**
     * 去接单
     */
    protected TextView tvReceipt;

    @Override
    protected int getLayout() {
        // This layout must contain every id that initView looks up; if an id is absent,
        // findViewById returns null and that field stays null.
        return R.layout.activity_trip_detail_receipt;
    }

    @Override
    protected TripDetailReceiptPresenter createPresenter() {
        return new TripDetailReceiptPresenter();
    }

    @Override
    protected void initView() {
        // toolbar is not declared in this class, so it is a field inherited from BaseActivity, and
        // this line replaces whatever value it held.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Each cast throws ClassCastException if the view with that id in the layout is a
        // different type from the one the cast expects.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgHead = (ImageView) findViewById(R.id.img_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPeopleNum = (TextView) findViewById(R.id.tv_people_num);
        ivTypePeople = (ImageView) findViewById(R.id.iv_type_people);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        ivTypeMoney = (ImageView) findViewById(R.id.iv_type_money);
        tvTimeReceipt = (TextView) findViewById(R.id.tv_time_receipt);
        ivTypeReceiptTime = (ImageView) findViewById(R.id.iv_type_receipt_time);
        tvTimeRide = (TextView) findViewById(R.id.tv_time_ride);
        ivTypeRideTime = (ImageView) findViewById(R.id.iv_type_ride_time);
        tvOrderType = (TextView) findViewById(R.id.tv_order_type);
        ivTypeOrder = (ImageView) findViewById(R.id.iv_type_order);
        tvTimeFinish = (TextView) findViewById(R.id.tv_time_finish);
        ivTypeFinishTime = (ImageView) findViewById(R.id.iv_type_finish_time);
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
        tvTypeStartAddress = (TextView) findViewById(R.id.tv_type_start_address);
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        tvTypeEndAddress = (TextView) findViewById(R.id.tv_type_end_address);
        ivChengdan = (ImageView) findViewById(R.id.iv_chengdan);
        tvChengdan = (TextView) findViewById(R.id.tv_chengdan);
        ivInfo = (ImageView) findViewById(R.id.iv_info);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        tvReceipt = (TextView) findViewById(R.id.tv_receipt);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the id switch, so whatever the base class does for a click
        // still happens first.
        super.onClick(v);
        // Only the comment and accept-order button ids are matched; any other clicked id matches
        // no case and does nothing here.
        switch (v.getId()) {
            case R.id.tv_comment://评价

                break;
            case R.id.tv_receipt://去接单

                break;
        }
    }
}
