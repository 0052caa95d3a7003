/*
 * Shows either an invoice-issued notice or a payment result for an order, driven by flags that
 * ARouter injects from the launching Intent. On a successful payment it asks ResultHintPresenter
 * for order details, choosing the free-ride or bus request by the from extra. The presenter then
 * calls back into getOrderDetail or getFreeOrderDetail to fill the description text. A failed
 * payment instead shows a retry button that returns to the previous screen. While a payment result
 * is shown, back navigation also opens the home screen with a tab index chosen from from.
 */
package com.jaltarix.center_module.ui.activity.result_hint;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.PayOkDialog;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.FreeOrderDetail;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果提示
 */
@Route(name = "支付提示", path = "/center/module/ResultHintctivity")
public class ResultHintctivity extends BaseActivity<ResultHintPresenter> implements ResultHintView {
    @Autowired(desc = "是否是开具发票提示", name = "isInvoiceeHint")
    boolean isInvoiceHint = false;
    @Autowired(desc = "支付金额", name = "money")
    double money = 0;
    @Autowired(desc = "支付单号", name = "orderNum")
    String orderNum = "";
    @Autowired(desc = "订单id", name = "id")
    String orderId = "";
    @Autowired(desc = "机场专线上车验证码", name = "code")
    String code = "";
    @Autowired(desc = "是否是支付提示", name = "isPay")
    boolean isPay = false;
    @Autowired(desc = "是否支付成功", name = "isPayType")
    boolean isPayType = false;
    @Autowired(desc = "1顺风拼车,其他机场专线", name = "from")
    String from = "";
    @Autowired(desc = "是否不返回首页", name = "isHome")
    boolean mIsHome = false;

    private PayOkDialog payOkDialog;

    private ImageView ivType;
    private TextView tvTitle;
    private TextView tvHint;
    private TextView tvDescribe;
    private TextView tvRepay;
    private TextView tvLook;
    private LinearLayout llPay, llInvoice;
    private BusOrderDetailModel mDetailModel;

    @Override
    protected int getLayout() {
        return R.layout.activity_result_hintctivity;
    }

    @Override
    protected ResultHintPresenter createPresenter() {
        return new ResultHintPresenter();
    }

    @Override
    protected void initView() {
        // Injection has to run before initData reads the flags and before any request uses
        // orderId.
        ARouter.getInstance().inject(this);
        ivType = findViewById(R.id.iv_type);
        tvTitle = findViewById(R.id.tv_title);
        tvHint = findViewById(R.id.tv_hint_pay);
        tvDescribe = findViewById(R.id.tv_pay_describe);
        tvRepay = findViewById(R.id.tv_repay);
        tvLook = findViewById(R.id.tv_look_order);
        llPay = findViewById(R.id.ll_pay);
        llInvoice = findViewById(R.id.ll_invoice);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The invoice and payment branches are independent; if both flags are set, the payment
        // branch runs second and its title wins.
        if (isInvoiceHint) {
            tvTitle.setText("开具电子发票");
            llInvoice.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.GONE);
        }
        if (isPay) {
            tvTitle.setText("支付结果");
            if (isPayType) {
                ivType.setImageResource(R.mipmap.ic_bc_zfdd_cg);
                // A from of "1" picks the free-ride request; any other value, including null when
                // the extra was absent, picks the bus request.
                if (TextUtils.equals("1", from)) {
                    mPresenter.getFreeOrderDetail(orderId);
                } else {
                    mPresenter.getBusOrderDetail(orderId);
                }
                tvRepay.setVisibility(View.GONE);
            } else {
                tvRepay.setVisibility(View.VISIBLE);
                tvDescribe.setVisibility(View.GONE);
                tvLook.setVisibility(View.GONE);
                tvHint.setText("抱歉，支付失败");
                ivType.setImageResource(R.mipmap.ic_bc_zfdd_sb);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Retry only goes back; no payment call is made here.
        if (i == R.id.tv_repay) {
            onBackPressed();
        } else if (i == R.id.tv_look_order) {
            // Navigation to an order-detail screen happens only after a successful payment; in
            // every case the screen then calls onBackPressed.
            if (isPay && isPayType) {
                //跳转到订单详情
                EventBus.getDefault().post(new MyEventEntity(100121));
                if (TextUtils.equals("1", from)) {
                    // The two detail screens take the id under different keys: orderId for
                    // free-ride, and id plus type 1 for bus.
                    ARouter.getInstance().build("/center/module/OrderRunningDetailActivity")
                            .withString("orderId", orderId)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/center/module/ShuttleBusOrderDetailActivity")
                            .withString("id", orderId)
                            .withInt("type", 1)
                            .navigation();
                }
            }
            onBackPressed();
        }
    }

    @Override
    public void getOrderDetail(BusOrderDetailModel detailModel) {
        // The bus detail is kept in mDetailModel. Text is set only for a non-null model, as three
        // lines: the paid amount from getReallyMoney, the order number and the boarding code.
        mDetailModel = detailModel;
        if (mDetailModel != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("支付金额：￥").append(detailModel.getReallyMoney());
            builder.append("\n").append("支付单号：").append(detailModel.getOrderNo());
            builder.append("\n").append("验证码：").append(detailModel.getCode());
            tvDescribe.setText(builder.toString());
        }
    }

    @Override
    public void getFreeOrderDetail(FreeOrderDetail detailModel) {
        // Free-ride details show two lines, the amount from getMoney and the order number, with no
        // code line.
        if (detailModel != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("支付金额：￥").append(detailModel.getMoney());
            builder.append("\n").append("支付单号：").append(detailModel.getOrderNo());
            tvDescribe.setText(builder.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar home button opens the home screen only on a payment result; the
            // superclass handling still runs afterwards.
            if (isPay) {
                gotoHome();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule: gotoHome is launched and the default back
        // handling still follows.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPay) {
            gotoHome();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void gotoHome() {
        // Tab index: a from of "1" gives 0, and anything else, such as null or "2", gives 1.
        int num = 1;
        if (TextUtils.equals(from, "1")) {
            num = 0;
        }
        ARouter.getInstance().build("/main/app/HomeActivity").withInt("index", num).navigation();
    }

}
