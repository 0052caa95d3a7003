/*
 * Shows the electronic invoice detail screen. initView looks up the status, time, content, amount
 * and trip labels plus three editable fields for email, invoice title and tax number, while
 * initData and initListener do nothing. Clicks reach onClick, which opens other screens through
 * ARouter by path string.
 */
package com.jaltarix.center_module.ui.activity.invoice_detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;

/**
 * 电子发票详情
 */
@Route(path = "/center/module/InvoiceDetailActivity", name = "电子发票详情")
public class InvoiceDetailActivity extends BaseActivity<InvoiceDetailPresenter> implements InvoiceDetailView{

    private TextView tvTitle,tvState,tvTime,tvContent,tvMoney,tvApplyTime,tvNum,tvTripTime;
    private EditText etEmail,etTitle,etNum;

    @Override
    protected int getLayout() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    protected InvoiceDetailPresenter createPresenter() {
        return new InvoiceDetailPresenter();
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_invoice_content);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvApplyTime = (TextView) findViewById(R.id.tv_apply_time);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvTripTime = (TextView) findViewById(R.id.tv_trip_time);
        etEmail = (EditText) findViewById(R.id.edit_email);
        etTitle = (EditText) findViewById(R.id.edit_invoice_title);
        etNum = (EditText) findViewById(R.id.edit_invoice_tax_num);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Runs the base handler first, then picks a destination by view id; any other id gets only the
     * base handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Route strings must match the target's @Route path exactly, as
        // "/center/module/InvoiceTripActivity" does on InvoiceTripActivity.
        if (id == R.id.tv_look) {//查看电子发票
            ARouter.getInstance().build("/center/module/InvoiceActivity").navigation();
        } else if (id == R.id.tv_look_trip) {
            // navigation() is called with no extras, so the trip screen starts without arguments
            // and builds its own list.
            ARouter.getInstance().build("/center/module/InvoiceTripActivity").navigation();
        }
    }

}
