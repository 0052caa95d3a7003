/*
 * Shows one invoice record, loaded by the id passed in the launching intent. initView binds the
 * views and reads the id, initData asks the presenter for the record, and setData fills email,
 * title, tax number, a multi-line details block, amount, time and trip count. Tapping the trip row
 * opens LookTripActivity with the same id. Tapping the card opens InvoiceActivity with the invoice
 * image, and the card is only shown for status 2.
 */
package com.jaltarix.center_module.ui.activity.writeInvoiceDetail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.LCardView;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.activity.invoice.InvoiceActivity;
import com.jaltarix.center_module.ui.activity.lookTrip.LookTripActivity;
import com.jaltarix.res_image.java_bean.MyInvoiceModel;

/**
 * 填写发票详情
 */
public class WriteInvoiceDetailActivity extends BaseActivity<WriteInvoiceDetailPresenter> implements WriteInvoiceDetailView {

    private TextView mTvInvoiceTitle;
    private TextView mTvEmail;
    private TextView mTvTaxNum;
    private TextView mTvContent;
    private TextView mTvMoney;
    private TextView mTvTime;
    private TextView mTvTrip;
    private LCardView mCardView;
    private TextView mTvPasstime;

    /**
     * Read once in initView and reused for both the request and the trip screen.
     */
    String mId = null;
    String mImage = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_write_invoice_detail;
    }

    @Override
    protected WriteInvoiceDetailPresenter createPresenter() {
        return new WriteInvoiceDetailPresenter();
    }

    @Override
    protected void initView() {

        mTvInvoiceTitle = (TextView) findViewById(R.id.tv_invoice_title);
        mTvEmail = (TextView) findViewById(R.id.tv_email);
        mTvTaxNum = (TextView) findViewById(R.id.tv_tax_num);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvTrip = (TextView) findViewById(R.id.tv_trip);
        mCardView = findViewById(R.id.cardView);
        mTvPasstime = (TextView) findViewById(R.id.tv_passtime);

        // Without an "id" extra, mId stays null; initData still sends it, and the trip click
        // forwards it.
        if (getIntent() != null) {
            mId = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void initData() {
        mPresenter.getInvoiceById(mId);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both targets receive values held in fields, so they reflect whatever the last loaded
        // record set.
        if(v.getId() == R.id.ll_trip){
            startActivity(new Intent(this,LookTripActivity.class).putExtra("id",mId));
        }else if(v.getId() == R.id.cardView){
            startActivity(new Intent(this,InvoiceActivity.class).putExtra("imgUrl",mImage));
        }
    }

    @Override
    public void getDataDetail(MyInvoiceModel model) {
        setData(model);
    }

    private void setData(MyInvoiceModel model) {
        // A null record leaves every view as laid out.
        if (model == null) {
            return;
        }
        mTvEmail.setText(model.getEmail());
        mTvInvoiceTitle.setText(model.getTitle());
        mTvTaxNum.setText(model.getTaxNum());

        // Each optional line appears only when its value is non-empty and ends with a newline. For
        // example, remark "x" and phone "1" with no address or bank give "备注：x\n手机号：1\n".
        String remark = TextUtils.isEmpty(model.getRemark()) ? "" : "备注：" + model.getRemark() + "\n";
        String address = TextUtils.isEmpty(model.getAddress()) ? "" : "地址：" + model.getAddress() + "\n";
        String phone = TextUtils.isEmpty(model.getPhone()) ? "" : "手机号：" + model.getPhone() + "\n";
        String openBank = TextUtils.isEmpty(model.getOpenBank()) ? "" : "开户行：" + model.getOpenBank() + "\n";

        mTvContent.setText(remark + address + phone + openBank);
        // NumberUtils formats the amount with 2 passed as the digit count.
        mTvMoney.setText(NumberUtils.getNewDoubleString(model.getMoney(),2));
        mTvTime.setText(model.getCreateTime());
        // For example, a trip count of 3 renders as "1张发票，含3个行程".
        mTvTrip.setText("1张发票，含" + model.getTrip() + "个行程");

        //状态为2时显示发票图片
        if (model.getStatus() == 2) {
            mCardView.setVisibility(View.VISIBLE);
            mTvPasstime.setText(model.getPassTime());
            // mImage is assigned only here; for other statuses it stays null, and the card that
            // would forward it is hidden.
            mImage = model.getImage();
        } else {
            mCardView.setVisibility(View.GONE);
        }
    }
}
