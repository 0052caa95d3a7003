/*
 * Collects invoice details for the trips chosen on an earlier screen and submits them as one
 * invoice request. The trip list arrives through a static field set by startActivity, and setData
 * totals the selected trips' money, count and order ids. The user picks unit or personal type,
 * toggles sending by trip, and can open MoreContentActivity for remark, address, phone and
 * account, which come back through onActivityResult. Commit checks that trips are selected, then
 * resetParams validates the title and tax number, fills an AddInvoiceBody and passes it to the
 * presenter.
 */
package com.jaltarix.center_module.ui.activity.write_invoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.activity.lookTrip.LookTripActivity;
import com.jaltarix.res_image.java_bean.AddInvoiceBody;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 开票
 */
@Route(path = "/center/module/WriteInvoiceActivity", name = "开具电子发票")
public class WriteInvoiceActivity extends BaseActivity<WriteInvoicePresenter> implements WriteInvoiceView {

    private TextView tvTitle, tvPersonal, tvCompany, tvMoney, tvSendTrip, tvNum;
    private EditText etTitle, etNum, etEmail;
    private LoginModel loginModel;

    //行程号
    private static List<MyTripFragModel> datas = new ArrayList<>();
    /**
     * Created on the first commit and reused by later ones; each attempt overwrites its fields,
     * but the order id is written only when mOrderId is non-empty.
     */
    private AddInvoiceBody body;
    private TextView tvContent;

    /**
     * The list goes into the static field, not the Intent, so setData and LookTripActivity see
     * only what was assigned here; a launch that skips this method sees whatever list was last
     * stored, an empty list at first.
     */
    public static void startActivity(Context context, List<MyTripFragModel> myTripFragModels) {
        datas = myTripFragModels;
        context.startActivity(new Intent(context, WriteInvoiceActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_write_invoice;
    }

    @Override
    protected WriteInvoicePresenter createPresenter() {
        return new WriteInvoicePresenter();
    }

    @Override
    protected void initView() {
        // The cast model is read in resetParams for the recipient name, so it must be set before
        // any commit.
        loginModel = (LoginModel) X.user().getUserInfo();
        tvTitle = findViewById(R.id.tv_title);
        tvPersonal = findViewById(R.id.tv_personal);
        tvCompany = findViewById(R.id.tv_company);
        tvMoney = findViewById(R.id.tv_money);
        tvSendTrip = findViewById(R.id.tv_send_trip);
        tvNum = findViewById(R.id.tv_num);
        etTitle = findViewById(R.id.edit_invoice_title);
        etNum = findViewById(R.id.edit_invoice_tax_num);
        tvContent = findViewById(R.id.tv_more_content);
        etEmail = findViewById(R.id.edit_email);
        //默认单位
        setState(0);
        //默认按行程
        tvSendTrip.setSelected(true);
    }

    /**
     * 更多内容页面的请求码
     */
    private int mRequestCode = 10000;

    /**
     * 发票类型：0单位，1个人
     */
    private int type = 0;

    /**
     * 是否按行程发送
     */
    private int isSend = 0;

    /**
     * 行程总数
     */
    private int mTrips = 0;
    /**
     * 总金额
     */
    private double mMoney = 0.0;
    /**
     * 订单id
     */
    private String mOrderId = "";

    /**
     * 地址
     */
    private String mAddress = null;
    /**
     * 手机
     */
    private String mPhone = null;
    /**
     * 备注
     */
    private String mRemark = null;
    /**
     * 银行账号
     */
    private String mAccount = null;

    /**
     * Only items whose isSelector() is true are counted, and each one appends its id plus a comma
     * to mOrderId. Example: selected trips with money 12.5 and 7.3 and ids a and b give mTrips 2,
     * mMoney 19.8 and mOrderId "a,b,". resetParams later drops the trailing comma.
     */
    public void setData() {
        mTrips = 0;
        mMoney = 0;
        if (!EmptyUtils.isEmpty(datas)) {
            for (MyTripFragModel mOrderBean : datas) {
                if (mOrderBean.isSelector()) {
                    mTrips += 1;
                    // Adding through BigDecimal.valueOf keeps decimal sums exact before converting
                    // back, so 0.1 plus 0.2 gives 0.3 rather than 0.30000000000000004.
                    mMoney = BigDecimal.valueOf(mMoney).add(BigDecimal.valueOf(mOrderBean.getMoney())).doubleValue();
                    mOrderId += mOrderBean.getId() + ",";
                }
            }
        }
        // The double is printed with Java's default formatting, so 19.8 shows as "19.8元" and a
        // total of zero shows as "0.0元".
        tvMoney.setText(mMoney + "元");
        tvNum.setText(mTrips > 0 ? "共" + mTrips + "张，查看详情" : "共0张，查看详情");
    }

    @Override
    protected void initData() {
        // setData writes to tvMoney and tvNum, so it relies on initView having already looked
        // those views up.
        setData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Clicks are dispatched by view id. The more-content branch passes the four current optional
     * values as extras and opens MoreContentActivity with mRequestCode, so its answer reaches
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.tv_num) {
            // The detail screen opens only when at least one trip was counted by setData;
            // otherwise a toast is shown.
            if (mTrips > 0) {
                LookTripActivity.startActivity(this, datas);
            } else {
                XToastUtil.showToast("您还没有选择行程");
            }
        } else if (vId == R.id.tv_personal) {
            setState(1);
        } else if (vId == R.id.tv_company) {
            setState(0);
        } else if (vId == R.id.tv_send_trip) {
            // Only the selected state changes here; it is read as 1 or 0 when the body is built.
            tvSendTrip.setSelected(!tvSendTrip.isSelected());
        } else if (vId == R.id.tv_commit) {
            //需要先判断有没有选中订单
            if (mTrips > 0) {
                // Reaching resetParams does not guarantee a request, because it can still stop on
                // a missing title or tax number.
                resetParams();
            } else {
                XToastUtil.showToast("您还没有选择行程");
            }
        } else if (vId == R.id.tv_more_content) {
            //跳转开票更多内容
            ARouter.getInstance().build("/center/module/MoreContentActivity")
                    .withString("remark", mRemark)
                    .withString("mobile", mPhone)
                    .withString("address", mAddress)
                    .withString("account", mAccount)
                    .navigation(this, mRequestCode);
        }
    }

    /**
     * 清除单位和个人的选中状态
     */
    private void resetState() {
        tvPersonal.setSelected(false);
        tvCompany.setSelected(false);
    }

    /**
     * 0 selects the unit option and 1 the personal option. Any other value clears both highlights
     * and leaves type at its previous value.
     */
    private void setState(int i) {
        resetState();
        if (i == 0) {
            tvCompany.setSelected(true);
            type = 0;
        } else if (i == 1) {
            tvPersonal.setSelected(true);
            type = 1;
        }
    }

    /**
     * Checks run in a fixed order, title then tax number. An early return leaves the body partly
     * filled, and the next commit fills it again from the current inputs. An empty email field is
     * sent as null rather than an empty string.
     */
    private void resetParams() {

        if (body == null) {
            body = new AddInvoiceBody();
        }

        //发票抬头
        if (TextUtils.isEmpty(etTitle.getText())) {
            XToastUtil.showToast("请输入发票抬头");
            return;
        } else {
            body.setTitle(etTitle.getText().toString());
        }
        //税号
        if (TextUtils.isEmpty(etNum.getText())) {
            XToastUtil.showToast("请输入税号");
            return;
        } else {
            body.setTaxNum(etNum.getText().toString());
        }

        //发票类型
        body.setType(type);
        //开户行和银行账号
        body.setOpenBank(mAccount);
        //地址
        body.setAddress(mAddress);
        //手机号码
        body.setPhone(mPhone);
        //开票详情
        body.setRemark(mRemark);
        //开票金额
        body.setMoney(mMoney);
        //收件人
        body.setName(loginModel.getName());
        //接收发票的邮箱
        body.setEmail(TextUtils.isEmpty(etEmail.getText()) ? null : etEmail.getText().toString());
        //是否按照行程发送
        body.setIsSend(tvSendTrip.isSelected() ? 1 : 0);

        //订单id，去掉末尾的逗号
        if (!TextUtils.isEmpty(mOrderId)) {
            // Removes the single trailing comma left by setData, so "a,b," becomes "a,b".
            body.setOrderId(mOrderId.substring(0, mOrderId.length() - 1));
        }
        // Sending and handling the reply, including the success toast and closing the screen,
        // happen in the presenter.
        mPresenter.addInvoice(body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the more-content request with an OK result updates the fields, so backing out of
        // that screen keeps the earlier values.
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mRemark = data.getStringExtra("remark");
                mAddress = data.getStringExtra("address");
                mPhone = data.getStringExtra("mobile");
                mAccount = data.getStringExtra("account");

                //用逗号拼接非空的更多内容
                String content = null;
                // The four values are joined in the order remark, address, phone, account,
                // skipping empty ones. Example: remark "R", empty address, phone "P" and account
                // "A" give "R,P,A". If all four are empty, the text becomes the account value as
                // received.
                if (!TextUtils.isEmpty(mRemark)) {
                    content = mRemark;
                }
                if (TextUtils.isEmpty(content)) {
                    content = mAddress;
                } else {
                    if (!TextUtils.isEmpty(mAddress)) {
                        content += "," + mAddress;
                    }
                }
                if (TextUtils.isEmpty(content)) {
                    content = mPhone;
                } else {
                    if (!TextUtils.isEmpty(mPhone)) {
                        content += "," + mPhone;
                    }
                }
                if (TextUtils.isEmpty(content)) {
                    content = mAccount;
                } else {
                    if (!TextUtils.isEmpty(mAccount)) {
                        content += "," + mAccount;
                    }
                }
                // Only this summary text reflects the new values; the fields themselves are read
                // again when resetParams runs.
                tvContent.setText(content);
            }
        }
    }

}
