/*
 * Payment screen for a booked order. It reads the order amount, id and kind from router extras,
 * lets the user pick WeChat or Alipay, and asks PayPresenter to create the payment through the
 * endpoint that matches the order. The presenter answers through getAlipayOrderInfo or
 * getWxOrderInfo. Alipay runs on a worker thread and reports back through mHandler, while WeChat
 * outcomes reach event() over EventBus, and both paths end in setPayHint, which opens the result
 * screen. Back presses and the toolbar home button open a confirmation dialog instead of leaving,
 * and cancelling that dialog jumps to a home screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.jaltarix.networkcarcustomerandroid.MyApp;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/app/PayActivity", name = "支付")
public class PayActivity extends BaseActivity<PayPresenter> implements PayView, CallBack {

    /**
     * Created on the first leave attempt in secondConfirm and reused afterwards; this activity is
     * passed as its CallBack.
     */
    private SecondReturnHintDialog hintDialog;
    private TextView tvMoney;
    private TextView tvHint;
    private TextView tvHintReturn;
    private ImageView ivWx;
    private ImageView ivAlipay;
    private LinearLayout llChoosePayModel;
    private LinearLayout llReturnMoney;
    //支付类型 1:支付宝2:微信支付
    private String payType = "2";

    @Autowired(name = "isPay", desc = "是否是支付")
    boolean mIsPay = true;

    @Autowired(name = "reBook", desc = "是否是改签")
    boolean mIsRebook = false;

    @Autowired(name = "payMoney", desc = "待支付的金额")
    double mPayMoney = 0;

    @Autowired(name = "orderId", desc = "待支付的订单id")
    String mOrderId;

    @Autowired(name = "orderNum", desc = "待支付的订单单号")
    String mOrderNum = "";

    @Autowired(name = "code",desc = "乘车验证码")
    String code = "";

    /**
     * Compared with "1" in onClick to pick payLiftOrder over the bus endpoints, and forwarded
     * unchanged to the result screen.
     */
    @Autowired(name = "from",desc = "1顺风拼车,其他机场专线")
    String from = "";
    @Autowired(name = "isHome",desc = "是否不返回首页")
    boolean mIsHome = false;

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter();
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Built with the no-argument Handler constructor while the activity is being created, so it
     * binds to the main looper; the worker thread in getAlipayOrderInfo posts the Alipay result
     * here so that setPayHint runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2; any status other than the one
                    // checked below goes to the failure branch.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        setPayHint(true);
                    } else {
                        // 该笔订单支付失败。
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
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(),
                            "200")) {
                        // 授权成功，不做处理
                    } else {
                        // 其他状态值则为授权失败
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // Populates the @Autowired fields from the extras supplied through ARouter.
        ARouter.getInstance().inject(this);
        // Guarded because EventBus throws when the same subscriber registers twice; paired with
        // the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cached login user whose id is sent with each of the three pay requests in onClick.
        loginModel = (LoginModel) X.user().getUserInfo();
        tvMoney = findViewById(R.id.tv_money);
        tvHint = findViewById(R.id.tv_hint);
        tvHintReturn = findViewById(R.id.tv_hint_return);
        ivWx = findViewById(R.id.iv_checked_wx);
        ivAlipay = findViewById(R.id.iv_checked_alipay);
        llChoosePayModel = findViewById(R.id.ll_choose_pay_model);
        llReturnMoney = findViewById(R.id.ll_return_money);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (showBack) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives posted MyEventEntity objects on the main thread. Only type 100123 carrying a
     * PayEntity is handled, and a status other than PAY_SUCCESS or PAY_FAIL is ignored, which
     * leaves the screen as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity entity) {
        // UI updates must run on MainThread
        if (entity != null) {
            if (entity.getType() == 100123) {
                PayEntity payEntity = (PayEntity) entity.getData();
                if (payEntity!=null){
                    if (payEntity.getStatus()== PayEntity.Status.PAY_SUCCESS){
                        setPayHint(true);
                    }else if (payEntity.getStatus()== PayEntity.Status.PAY_FAIL){
                        setPayHint(false);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through the same leave confirmation as the back key; returning
        // false without calling super keeps the default up handling from running.
        if (item.getItemId() == android.R.id.home) {
            secondConfirm();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both outcomes open the same result route with the amount, order number, code, home flag and
     * source. Success also passes the order id with isPayType true and finishes this screen.
     * Failure passes isPayType false and leaves this screen underneath the result page.
     */
    private void setPayHint(boolean isPaySuccess) {
        if (isPaySuccess) {
            //支付成功
            ARouter.getInstance().build("/center/module/ResultHintctivity")
                    .withDouble("money",mPayMoney)
                    .withString("orderNum",mOrderNum)
                    .withString("code",code).withString("id", mOrderId)
                    .withBoolean("isInvoiceeHint",false)
                    .withBoolean("isPay", true)
                    .withBoolean("isPayType", true)
                    .withBoolean("isHome",mIsHome)
                    .withString("from",from)
                    .navigation();
            finish();
        } else {
            //支付失败
            ARouter.getInstance().build("/center/module/ResultHintctivity")
                    .withDouble("money",mPayMoney)
                    .withString("orderNum",mOrderNum)
                    .withString("code",code)
                    .withBoolean("isInvoiceeHint",false).withBoolean("isPay", true)
                    .withBoolean("isPayType", false)
                    .withBoolean("isHome",mIsHome)
                    .withString("from",from)
                    .navigation();
        }
    }

    /**
     * Dispatches clicks by view id after the base class has handled them.
     */
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_checked_wx:
                // WeChat can be selected only when its app is installed; otherwise a toast is
                // shown and the current selection stays.
                if (MyApp.getApi().isWXAppInstalled()) {
                    setState(0);
                } else {
                    XToastUtil.showToast("您还没有安装微信，请先安装微信");
                }
                break;
            case R.id.ll_checked_alipay:
                setState(1);
                break;
            case R.id.tv_confirm:
                // A from value of "1" is checked before the rebook flag, so a lift order never
                // reaches the rebook endpoint. Otherwise rebook orders and plain bus orders use
                // their own calls. payType is the current selection, and the user id is sent as a
                // string.
                if (TextUtils.equals("1",from)){
                    mPresenter.payLiftOrder(mOrderId, payType, loginModel.getId() + "");
                }else if (mIsRebook) {
                    mPresenter.payEndorseBusOrder(mOrderId, payType, loginModel.getId() + "");
                } else {
                    mPresenter.payBusOrder(mOrderId, payType, loginModel.getId() + "");
                }
                break;
        }
    }

    /**
     * Keeps exactly one icon selected. 0 selects WeChat and sets payType to "2", and 1 selects
     * Alipay and sets "1". Any other value clears both icons and leaves payType unchanged.
     */
    private void setState(int type) {
        resetState();
        if (type == 0) {
            ivWx.setSelected(true);
            payType = "" + 2;
        } else if (type == 1) {
            ivAlipay.setSelected(true);
            payType = "" + 1;
        }
    }

    private void resetState() {
        ivWx.setSelected(false);
        ivAlipay.setSelected(false);
    }

    @Override
    public void getAlipayOrderInfo(String orderInfo) {
        final String orderInfo2 = orderInfo;
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands the result
        // Map to mHandler with SDK_PAY_FLAG instead of touching views here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo2, true);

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

    @Override
    public void getWxOrderInfo(PayReq req) {
        // Only launches WeChat with the signed request; this screen reacts to the outcome in
        // event(), not here.
        MyApp.getApi().sendReq(req);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {
        // When mIsPay is false, the payment chooser is hidden and the return-money block is shown
        // instead.
        if (mIsPay) {
            llChoosePayModel.setVisibility(View.VISIBLE);
            llReturnMoney.setVisibility(View.GONE);
        } else {
            llChoosePayModel.setVisibility(View.GONE);
            llReturnMoney.setVisibility(View.VISIBLE);
        }
        if (mIsRebook) {
            tvHint.setText("需补差价");
        } else {
            tvHint.setText("订单金额");
        }
        // Plain double concatenation, so 12.5 shows as ￥12.5 and 10 shows as ￥10.0.
        tvMoney.setText("￥" + mPayMoney);

        //默认微信支付
        if (MyApp.getApi().isWXAppInstalled()) {
            setState(0);
        } else {
            setState(1);
        }
    }

    /**
     * The title and centering are set on every show, so the reused dialog looks the same each
     * time.
     */
    private void secondConfirm() {
        if (hintDialog == null) {
            hintDialog = new SecondReturnHintDialog(this, this);
        }
        hintDialog.setTitle("温馨提示");
        hintDialog.setGravityContent(Gravity.CENTER_HORIZONTAL);
        hintDialog.show();
    }

    private LoginModel loginModel;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Not calling super for the back key keeps the default back handling from starting; this
        // screen is left only through the dialog's cancel action or a payment success.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            secondConfirm();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void cancelDialog() {
        // A stored isFreeRide preference of "2" opens the free_driver main screen, and any other
        // value, including an unset one, opens HomeActivity; onBackPressed then closes this
        // screen.
        if (TextUtils.equals(X.prefer().getString("isFreeRide", ""), "2")){
            ARouter.getInstance().build("/free_driver/app/MainActivity").navigation();
        }else {
            ARouter.getInstance().build("/main/app/HomeActivity").navigation();
        }
        onBackPressed();
    }

    /**
     * Confirming takes no action here, so the user stays on the payment page.
     */
    @Override
    public void confirmDialog() {

    }
}
