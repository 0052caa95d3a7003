/*
 * Shows the amount due for an airport rail order, lets the user choose WeChat or Alipay, and asks
 * the presenter to create a payment order for the chosen method. The presenter answers through
 * getAlipayOrderInfo or getWxOrderInfo. Alipay runs on a background thread and posts its result to
 * mHandler on the main thread. The only other way an outcome reaches this screen is an EventBus
 * event of type 100123 carrying a PayEntity. Both paths end in setPayHint, which opens the result
 * screen. The payType field is the state shared between the row selection and the confirm request,
 * and both the back key and the toolbar arrow go through a confirmation dialog.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPay;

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
import com.elvatra.mvpframework.view.Toolbar;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.NumberUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.jaltarix.networkcarcustomerandroid.MyApp;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPayResult.AirportRailOrderPayResultActivity;
import com.jaltarix.networkcarcustomerandroid.ui.pay.AuthResult;
import com.jaltarix.networkcarcustomerandroid.ui.pay.PayResult;
import com.jaltarix.res_image.java_bean.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 机场轨道--订单支付
 */
public class AirportRailOrderPayActivity extends BaseActivity<AirportRailOrderPayPresenter> implements AirportRailOrderPayView, View.OnClickListener {

    protected TextView tvTitle;
    protected TextView tvHint;
    protected TextView tvMoney;
    protected ImageView ivStateWx;
    protected LinearLayout llWx;
    protected ImageView ivStateAlipay;
    protected LinearLayout llAlipay;
    protected LinearLayout llChoosePayModel;
    protected TextView tvConfirm;

    /**
     * The default "2" matches the presenter's WeChat branch; setState keeps this value in step
     * with whichever icon is shown as selected.
     */
    private String payType = "2"; //1支付宝  2微信
    private String money;
    private String orderId;
    /**
     * The empty default is replaced in initListener by the intent extra, which is null if the
     * caller did not set one.
     */
    private String orderNo = "";

    @Override
    protected AirportRailOrderPayPresenter createPresenter() {
        return new AirportRailOrderPayPresenter();
    }

    @Override
    protected void initView() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (showBack) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        ivStateWx = (ImageView) findViewById(R.id.iv_state_wx);
        llWx = (LinearLayout) findViewById(R.id.ll_wx);
        llWx.setOnClickListener(this);
        ivStateAlipay = (ImageView) findViewById(R.id.iv_state_alipay);
        llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
        llAlipay.setOnClickListener(this);
        llChoosePayModel = (LinearLayout) findViewById(R.id.ll_choose_pay_model);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_airport_rail_order_pay;
    }

    @Override
    protected void initListener() {
        // This relies on tvMoney having already been found in initView; the three extras are
        // passed on unchanged to the result screen.
        money = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        tvMoney.setText("￥" + NumberUtils.getNewDoubleString(money, 2));
        // WeChat is preselected only when the app is installed; otherwise Alipay is preselected,
        // so the default payType never points at a WeChat app that cannot open.
        if (MyApp.getApi().isWXAppInstalled()) {
            setState(0);
        } else {
            setState(1);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow shows the same confirmation dialog as the back key instead of closing
        // the screen directly.
        if (item.getItemId() == android.R.id.home) {
            secondConfirm();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering payment events to this activity once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode lets setPayHint start an activity directly; statuses other than success or
     * fail are ignored and the screen stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity myEventEntity) {
        if (myEventEntity == null)
            return;
        switch (myEventEntity.getType()) {
            case 100123://支付结果
                PayEntity payEntity = (PayEntity) myEventEntity.getData();
                if (payEntity != null) {
                    if (payEntity.getStatus() == PayEntity.Status.PAY_SUCCESS) {
                        setPayHint(true);
                    } else if (payEntity.getStatus() == PayEntity.Status.PAY_FAIL) {
                        setPayHint(false);
                    }
                }
                break;
        }
    }

    /**
     * 设置支付结果页面
     */
    private void setPayHint(final boolean isPaySuccess) {
        // Forwards the amount and order identifiers this screen received, plus the outcome, so the
        // result screen can show the order number and open the order details.
        mContext.startActivity(new Intent(mContext, AirportRailOrderPayResultActivity.class)
                .putExtra("money", money)
                .putExtra("orderId", orderId)
                .putExtra("orderNo", orderNo)
                .putExtra("isPaySuccess", isPaySuccess));
        // The screen finishes only on success; after a failure it stays under the result screen,
        // whose repay button just finishes and brings the user back here to try again.
        if (isPaySuccess) {
            finish();
        }
    }

    /**
     * 返回二次确认
     */
    private void secondConfirm() {
        // Confirming does nothing here, so the user stays on the payment page; only the cancel
        // choice leaves the page.
        new SecondReturnHintDialog(this, new CallBack() {
            @Override
            public void confirmDialog() {
            }

            @Override
            public void cancelDialog() {
                // The stored "isFreeRide" preference decides the home route: "2" opens the free
                // driver main screen, and any other value, including a missing one, opens the
                // regular home screen; this page then closes.
                if (TextUtils.equals(X.prefer().getString("isFreeRide", ""), "2")) {
                    ARouter.getInstance().build("/free_driver/app/MainActivity").navigation();
                } else {
                    ARouter.getInstance().build("/main/app/HomeActivity").navigation();
                }
                onBackPressed();
            }
        }).show();
    }

    /**
     * 判断返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; the superclass is skipped, so the default back handling does
        // not run and only the dialog can leave the page.
        if (keyCode == 4) {
            secondConfirm();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        // WeChat can only be selected while the app is installed; otherwise a toast is shown and
        // the current selection stays unchanged.
        if (view.getId() == R.id.ll_wx) {
            if (MyApp.getApi().isWXAppInstalled()) {
                setState(0);
            } else {
                XToastUtil.showToast("您还没有安装微信，请先安装微信");
            }
        } else if (view.getId() == R.id.ll_alipay) {
            setState(1);
        } else if (view.getId() == R.id.tv_confirm) {
            // Sends the current payType with the logged-in user's uid; the reply comes back
            // through getAlipayOrderInfo or getWxOrderInfo, depending on the same payType.
            mPresenter.payAirportrailOrder(orderId, payType, X.user().getUserInfo().getUid());
        }
    }

    /**
     * Both icons are cleared first so that at most one is selected: 0 selects WeChat with "2", and
     * 1 selects Alipay with "1"; any other value clears both and leaves payType unchanged.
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

    /**
     * These are the what codes for mHandler; this class only ever sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The handler is created while the activity is being constructed on the main thread, so
     * handleMessage runs there and can start the result activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // "9000" goes to the success screen, and every other status goes to the
                    // failure screen.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        setPayHint(true);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        setPayHint(false);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // The authorization branch reads the status and result code but takes no
                    // action in either case.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    } else {
                    }
                    break;
                }
            }
        }
    };


    /**
     * 支付宝下单后返回信息
     */
    @Override
    public void getAlipayOrderInfo(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on a separate
                // thread and hands its result map to mHandler.
                PayTask alipay = new PayTask(AirportRailOrderPayActivity.this);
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

    /**
     * 微信下单后返回信息
     */
    @Override
    public void getWxOrderInfo(final PayReq payReq) {
        // The request goes to the app-wide WeChat API and nothing more happens in this method; the
        // only other outcome path in this class is the EventBus handler.
        MyApp.getApi().sendReq(payReq);
    }
}
