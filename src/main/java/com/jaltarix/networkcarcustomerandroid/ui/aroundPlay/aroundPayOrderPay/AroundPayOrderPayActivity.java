/*
 * Pays for an order with either WeChat or Alipay and hands the outcome to a result screen. The
 * amount, order id and order number arrive as intent extras. The user picks a method, which sets
 * payType, and the confirm button asks the presenter to create the payment. The presenter answers
 * with either an Alipay order string, paid on a worker thread whose result returns through
 * mHandler, or a WeChat PayReq sent through the app's API object, whose outcome later arrives as
 * an EventBus event. Both paths end in setPayHint, and back or the toolbar home button first goes
 * through a confirmation dialog.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.NumberUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.jaltarix.networkcarcustomerandroid.MyApp;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPayResult.AroundPayOrderPayResultActivity;
import com.jaltarix.networkcarcustomerandroid.ui.pay.AuthResult;
import com.jaltarix.networkcarcustomerandroid.ui.pay.PayResult;
import com.jaltarix.res_image.java_bean.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AroundPayOrderPayActivity extends BaseActivity<AroundPayOrderPayPresenter> implements AroundPayOrderPayView, View.OnClickListener {

    protected TextView tvTitle;
    protected TextView tvHint;
    protected TextView tvMoney;
    protected LinearLayout llWx;
    protected LinearLayout llAlipay;
    protected ImageView ivStateWx;
    protected ImageView ivStateAlipay;
    protected LinearLayout llChoosePayModel;
    protected TextView tvConfirm;
    private String orderId;
    private String money;
    /**
     * Server code for the chosen method: "2" for WeChat, "1" for Alipay, and the presenter
     * branches on exactly these values. The default is overwritten by the setState call in
     * initListener.
     */
    private String payType = "2";
    /**
     * getStringExtra returns null when the extra is absent, so this empty default lasts only until
     * initListener runs.
     */
    private String orderNo = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_around_pay_order_pay;
    }

    @Override
    protected AroundPayOrderPayPresenter createPresenter() {
        return new AroundPayOrderPayPresenter();
    }

    @Override
    protected void initView() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (showBack) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        tvHint = findViewById(R.id.tv_hint);
        tvMoney = findViewById(R.id.tv_money);
        ivStateWx = findViewById(R.id.iv_state_wx);
        llWx = (LinearLayout) findViewById(R.id.ll_wx);
        llWx.setOnClickListener(this);
        ivStateAlipay = findViewById(R.id.iv_state_alipay);
        llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
        llAlipay.setOnClickListener(this);
        llChoosePayModel = findViewById(R.id.ll_choose_pay_model);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The same three extras are forwarded unchanged to the result screen by setPayHint.
        money = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");

        tvMoney.setText("￥" + NumberUtils.getNewDoubleString(money, 2));

        // Default selection is WeChat when its app is installed and Alipay otherwise, so a method
        // is chosen before confirm can be pressed.
        if (MyApp.getApi().isWXAppInstalled()) {
            setState(0);
        } else {
            setState(1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button gets the same confirmation as the hardware back key instead of
        // closing the screen.
        if (item.getItemId() == android.R.id.home) {
            secondConfirm();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity lifetime, so a WeChat outcome can still arrive while
        // the result screen sits on top. The isRegistered guard avoids EventBus rejecting a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getType() == 100123) {
            PayEntity payEntity = (PayEntity) entity.getData();
            if (payEntity == null) {
                return;
            }
            if (payEntity.getStatus() == PayEntity.Status.PAY_SUCCESS) {
                setPayHint(true);
            } else if (payEntity.getStatus() == PayEntity.Status.PAY_FAIL) {
                setPayHint(false);
            }
        }
    }

    /**
     * Opens the result screen with the order extras plus the outcome. Only a success closes this
     * screen. After a failure it stays underneath, so the result screen's repay button can simply
     * finish to return here for another attempt.
     */
    private void setPayHint(boolean isPaySuccess) {
        mContext.startActivity(new Intent(mContext, AroundPayOrderPayResultActivity.class)
                .putExtra("money", money)
                .putExtra("orderId", orderId)
                .putExtra("orderNo", orderNo)
                .putExtra("isPaySuccess", isPaySuccess));
        if (isPaySuccess) {
            finish();
        }
    }

    private void secondConfirm() {
        // Only cancelDialog acts. It routes to the free-ride main screen when the saved isFreeRide
        // preference equals "2" and to the regular home screen otherwise, then backs out of this
        // screen.
        new SecondReturnHintDialog(this, new CallBack() {
            @Override
            public void confirmDialog() {

            }

            @Override
            public void cancelDialog() {
                if (TextUtils.equals("2", X.prefer().getString("isFreeRide", ""))) {
                    ARouter.getInstance().build("/free_driver/app/MainActivity").navigation();
                } else {
                    ARouter.getInstance().build("/main/app/HomeActivity").navigation();
                }
                onBackPressed();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to the confirmation dialog and super.onKeyDown is skipped, so the key
        // press does not close the screen by itself.
        if (keyCode == event.KEYCODE_BACK) {
            secondConfirm();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_wx) {
            // WeChat can only be chosen when its app is installed; otherwise the current choice
            // stays and a toast asks the user to install it.
            if (MyApp.getApi().isWXAppInstalled()) {
                setState(0);
            } else {
                XToastUtil.showToast("您还没有安装微信，请先安装微信");
            }
        } else if (view.getId() == R.id.ll_alipay) {
            setState(1);
        } else if (view.getId() == R.id.tv_confirm) {
            // Sends the current payType with the logged-in user's uid; the presenter answers
            // through getAlipayOrderInfo or getWxOrderInfo.
            mPresenter.payAroundOrder(orderId, payType, X.user().getUserInfo().getUid());
        }
    }

    /**
     * Clears both icons first, so at most one stays selected. State 0 selects WeChat and payType
     * "2", and state 1 selects Alipay and payType "1". Any other value clears both icons and
     * leaves payType unchanged.
     */
    private void setState(int state) {
        ivStateWx.setSelected(false);
        ivStateAlipay.setSelected(false);
        if (state == 0) {
            ivStateWx.setSelected(true);
            payType = "2";
        } else if (state == 1) {
            ivStateAlipay.setSelected(true);
            payType = "1";
        }
    }

    @Override
    public void getAlipayOrderInfo(String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AroundPayOrderPayActivity.this);
                // payV2 blocks until the Alipay flow ends, and true asks the SDK to show its
                // loading view.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Example: resultStatus "9000" calls setPayHint(true), while any other
                        // status calls setPayHint(false).
                        setPayHint(true);
                    } else {
                        setPayHint(false);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void getWxOrderInfo(PayReq payReq) {
        // This call returns no result to this screen, which learns the outcome only through
        // event().
        MyApp.getApi().sendReq(payReq);
    }
}
