/*
 * Shows the outcome of a payment started by AroundPayOrderPayActivity, driven by the money,
 * orderId, orderNo and isPaySuccess extras it sends. On success it shows the amount and order
 * number and offers a link to the order details. On failure it shows an error state and a repay
 * button. The presenter holds no logic, so the screen depends only on those extras.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPayResult;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.TextViewUtils;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayOrderDetails.AroundPayOrderDetailsActivity;
import com.jaltarix.networkcarcustomerandroid.R;

public class AroundPayOrderPayResultActivity extends BaseActivity<AroundPayOrderPayResultPresenter> implements AroundPayOrderPayResultView, View.OnClickListener {

    protected TextView tvTitle;
    protected ImageView ivState;
    protected TextView tvState;
    protected TextView tvInfo;
    protected TextView tvLookOrder;
    protected LinearLayout llPayOk;
    protected TextView tvRepay;
    protected LinearLayout llPay;

    private String money;
    private String orderId;
    private boolean isPaySuccess;

    @Override
    protected int getLayout() {
        return R.layout.activity_around_pay_order_pay_result;
    }

    @Override
    protected AroundPayOrderPayResultPresenter createPresenter() {
        return new AroundPayOrderPayResultPresenter();
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        ivState = findViewById(R.id.iv_state);
        tvState = findViewById(R.id.tv_state);
        tvInfo = findViewById(R.id.tv_info);
        tvLookOrder = (TextView) findViewById(R.id.tv_look_order);
        tvLookOrder.setOnClickListener(this);
        llPayOk = findViewById(R.id.ll_pay_ok);
        tvRepay = (TextView) findViewById(R.id.tv_repay);
        tvRepay.setOnClickListener(this);
        llPay = findViewById(R.id.ll_pay);
    }

    @Override
    protected void initData() {
    }

    /**
     * getStringExtra yields null when the extra is missing, which replaces this empty default.
     */
    private String orderNo = "";

    @Override
    protected void initListener() {
        money = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing flag counts as a failure.
        isPaySuccess = getIntent().getBooleanExtra("isPaySuccess", false);

        if (isPaySuccess) {
            tvRepay.setVisibility(View.GONE);
            // Builds two lines, the amount and then the order number, and passes orderNo as the
            // part to color 0xFF333333.
            SpannableStringBuilder stringBuilder = TextViewUtils.setColor(0xFF333333,
                    "支付金额：￥" + NumberUtils.getNewDoubleString(money, 2) + "\n" + "支付单号：" + orderNo, orderNo);
            tvInfo.setText(stringBuilder);
            ivState.setImageResource(R.mipmap.ic_bc_zfdd_cg);
        } else {
            // Failure hides the success block and swaps the state text and icon.
            llPayOk.setVisibility(View.GONE);
            tvState.setText("抱歉，支付失败");
            ivState.setImageResource(R.mipmap.ic_bc_zfdd_sb);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_look_order) {
            // Opens the details screen with orderId under the key "id", then closes this screen.
            mContext.startActivity(new Intent(mContext, AroundPayOrderDetailsActivity.class)
                    .putExtra("id", orderId));
            finish();
        } else if (view.getId() == R.id.tv_repay) {
            // Repay only closes this screen. The pay screen stays open after a failure, so the
            // user lands back on it.
            finish();
        }
    }
}
