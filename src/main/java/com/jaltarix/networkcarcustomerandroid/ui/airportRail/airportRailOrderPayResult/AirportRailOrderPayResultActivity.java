/*
 * Shows the outcome of an airport rail order payment, using extras set by the payment screen. On
 * success it hides the repay button and shows the amount, the order number and a success icon. On
 * failure it hides the success section and shows the failure text and icon. Viewing the order
 * opens its details by orderId and closes this screen; repaying only closes it, which returns to
 * the payment screen that stays open after a failure.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPayResult;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.Toolbar;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.TextViewUtils;
import com.jaltarix.center_module.ui.airportRail.airportRailOrderDetails.AirportRailOrderDetailsActivity;
import com.jaltarix.networkcarcustomerandroid.R;

/**
 * 机场轨道--支付结果
 */
public class AirportRailOrderPayResultActivity extends BaseActivity<AirportRailOrderPayResultPresenter> implements AirportRailOrderPayResultView, View.OnClickListener {

    protected TextView tvTitle;
    protected ImageView ivState;
    protected TextView tvState;
    protected TextView tvInfo;
    protected TextView tvLookOrder;
    protected LinearLayout llPayOk;
    protected TextView tvRepay;
    protected LinearLayout llPay;

    private boolean isPaySuccess;
    private String money;
    private String orderId;
    private String orderNo = "";

    @Override
    protected AirportRailOrderPayResultPresenter createPresenter() {
        return new AirportRailOrderPayResultPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvLookOrder = (TextView) findViewById(R.id.tv_look_order);
        tvLookOrder.setOnClickListener(this);
        llPayOk = (LinearLayout) findViewById(R.id.ll_pay_ok);
        tvRepay = (TextView) findViewById(R.id.tv_repay);
        tvRepay.setOnClickListener(this);
        llPay = (LinearLayout) findViewById(R.id.ll_pay);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_airport_rail_order_pay_result;
    }

    @Override
    protected void initListener() {
        money = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        // The extra defaults to false, so a missing flag shows the failure view.
        isPaySuccess = getIntent().getBooleanExtra("isPaySuccess", false);
        if (isPaySuccess) {
            tvRepay.setVisibility(View.GONE);
            String s = "支付金额：￥" + NumberUtils.getNewDoubleString(money, 2) + "\n支付单号：" + orderNo;
            // The full two-line text, the order number and the color 0xFF333333 go to
            // TextViewUtils.setColor, which builds the styled text.
            SpannableStringBuilder spannableString = TextViewUtils.setColor(0xFF333333, s, orderNo);
            tvInfo.setText(spannableString);
            ivState.setImageResource(R.mipmap.ic_bc_zfdd_cg);
        } else {
            llPayOk.setVisibility(View.GONE);
            tvState.setText("抱歉，支付失败");
            ivState.setImageResource(R.mipmap.ic_bc_zfdd_sb);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_look_order) {
            // The details screen is keyed by the "id" extra; finishing here keeps back navigation
            // from returning to this result.
            mContext.startActivity(new Intent(mContext, AirportRailOrderDetailsActivity.class).putExtra("id", orderId));
            finish();
        } else if (view.getId() == R.id.tv_repay) {
            finish();
        }
    }
}
