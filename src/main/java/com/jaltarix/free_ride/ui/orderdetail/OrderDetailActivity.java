/*
 * Shows a ride-share order and a countdown for paying it. Routed extras are injected at the start
 * of initListener, which fills the screen from the order body when from is "1" and from the data
 * map otherwise. initData asks the presenter for details by the order body's id; setCreateOrder,
 * the PayDetailView callback, sets the order number and either starts a once-a-second countdown
 * (runnable on mHandler) or shows a status label. The pay button opens payment only while time is
 * above zero, and onDestroy drops the pending countdown and the EventBus registration.
 */
package com.jaltarix.free_ride.ui.orderdetail;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.view.Toolbar;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.HashMapUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.free_ride.R;
import com.jaltarix.free_ride.ui.pay_detail.PayDetailPresenter;
import com.jaltarix.free_ride.ui.pay_detail.PayDetailView;
import com.jaltarix.res_image.java_bean.MyTripRideModel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/free/app/RouterFreeRidePath", name = "支付   顺风拼车")
public class OrderDetailActivity extends BaseActivity<PayDetailPresenter> implements PayDetailView, View.OnClickListener {
    protected TextView tvTitle;
    protected TextView tvNum;
    protected TextView tvStartAddress;
    protected TextView tvStartArea;
    protected TextView tvEndAddress;
    protected TextView tvEndArea;
    protected ImageView viewLine;
    protected TextView tvTime;
    protected TextView tv_state;
    protected TextView tvTicketPrice;
    protected TextView tvDiscountPrice;
    protected TextView tvTransferFee;
    protected TextView tvPayMoney;
    protected TextView tvHint;
    protected TextView tvTotal;
    protected TextView tvTotalMoney;
    protected TextView tvPay;
    protected ImageView ivRight;
    protected TextView tv_phone;
    protected TextView tv_tips;
    protected TextView tv_is_more;
    protected TextView tv_is_pinche;
    protected TextView tv_people_num;
    /**
     * Read only in the else branch of initListener, key by key through HashMapUtils, so every
     * value arrives as a string.
     */
    @Autowired(name = "mapData",desc = "下单后的数据")
    HashMap<String, Object> data;
    /**
     * Drives the from "1" display, the detail request in initData, the status branch of
     * setCreateOrder and the amount and id sent to payment.
     */
    @Autowired(name = "creteLiftOrderBody",desc = "下单参数")
    MyTripRideModel creteLiftOrderBody;
    @Autowired(name = "from",desc = "1,下单前")
    String from;
    /**
     * Starts at 0 and is set only from expireSeconds in setCreateOrder, so until then a pay tap
     * only closes the screen.
     */
    private long time = 0;//秒
    private double money;
    private int coupId;
    /**
     * minute and second split time for the pay label, e.g. 125 gives 2 and 5.
     */
    private long minute = 0;
    private long second = 0;
    private Handler mHandler = new Handler();
    /**
     * Each tick shows the current time first and decrements after, so time 2 shows 2秒, then 1秒,
     * then the expired label; 0秒 is never shown. On expiry it greys the button and stops by not
     * reposting itself.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            minute = time / 60;
            second = time % 60;
            // The minute part is left out when zero: 45 gives 立即支付(45秒), 125 gives 立即支付(2分5秒).
            tvPay.setText("立即支付(" + (minute <= 0 ? "" : (minute + "分")) + second + "秒)");
            time--;
            if (time <= 0) {
                tvPay.setText("订单已过期");
                tvPay.setTextColor(getResources().getColor(R.color.color_33));
                tvPay.setBackgroundColor(getResources().getColor(R.color.color_66));
                mHandler.removeCallbacks(this);
                return;
            }
            mHandler.postDelayed(this, 1000);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The isRegistered guard keeps a repeated call from registering twice; the matching
        // unregister is in onDestroy.
        super.onCreate(savedInstanceState);
        //获取eventbus注册对象
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected PayDetailPresenter createPresenter() {
        return new PayDetailPresenter();
    }

    @Override
    protected void initView() {
        tv_phone = findViewById(R.id.tv_phone);
        tv_tips = findViewById(R.id.tv_tips);
        tv_is_more = findViewById(R.id.tv_is_more);
        tv_people_num = findViewById(R.id.tv_people_num);
        tv_is_pinche = findViewById(R.id.tv_is_pinche);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNum = findViewById(R.id.tv_num);
        tvStartAddress = findViewById(R.id.tv_start_address);
        tvStartArea = findViewById(R.id.tv_start_area);
        tvEndAddress = findViewById(R.id.tv_end_address);
        tvEndArea = findViewById(R.id.tv_end_area);
        viewLine = findViewById(R.id.view_line);
        tvTime = findViewById(R.id.tv_time);
        tv_state = findViewById(R.id.tv_state);
        tvTicketPrice = findViewById(R.id.tv_ticket_price);
        tvDiscountPrice = findViewById(R.id.tv_discount_price);
        // Tapping the discount line opens the coupon chooser in onClick.
        tvDiscountPrice.setOnClickListener(this);
        tvTransferFee = findViewById(R.id.tv_transfer_fee);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvHint = findViewById(R.id.tv_hint);
        tvTotal = findViewById(R.id.tv_total);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvPay = findViewById(R.id.tv_pay);
        tvStandbyContact = findViewById(R.id.tv_standbyContact);
        tvPay.setOnClickListener(this);
        ivRight = this.findViewById(R.id.iv_right);
    }

    protected TextView tvStandbyContact;

    @Override
    protected void initListener() {
        // Has to come before anything below reads from, creteLiftOrderBody or data, because this
        // inject call is the only thing that fills those fields.
        ARouter.getInstance().inject(this);
        // "1" marks an order not yet placed (per the field's route description), so the order body
        // is used and there is no order number; any other value, null included, takes the map
        // branch.
        if (TextUtils.equals("1",from)) {
            tvNum.setText("");
            if (creteLiftOrderBody != null) {
                tvStartAddress.setText(creteLiftOrderBody.getStartCity());
                tv_people_num.setText(creteLiftOrderBody.getNum() + "人");
                // Way 1 shows as no carpooling and any other value as carpooling; the map branch
                // applies the same rule to "Way".
                if (creteLiftOrderBody.getWay() == 1) {
                    tv_is_pinche.setText("·不拼车");
                } else {
                    tv_is_pinche.setText("·拼车");
                }
                if (creteLiftOrderBody.getIsUndertake().equals("1")) {
                    tv_is_more.setText("是");
                } else {
                    tv_is_more.setText("否");
                }
                tv_tips.setText(creteLiftOrderBody.getRemark());
                tv_phone.setText(creteLiftOrderBody.getPhone() + "·" + creteLiftOrderBody.getNickName());
                // The standby contact is set only when both phone and name are present; otherwise
                // the view keeps its layout text.
                if (!TextUtils.isEmpty(creteLiftOrderBody.getStandbyContactPhone()) &&
                        !TextUtils.isEmpty(creteLiftOrderBody.getStandbyContact()))
                    tvStandbyContact.setText(creteLiftOrderBody.getStandbyContactPhone() + "·" + creteLiftOrderBody.getStandbyContact());
                tvStartArea.setText(creteLiftOrderBody.getStartStation());
                tvEndAddress.setText(creteLiftOrderBody.getEndCity());
                tvEndArea.setText(creteLiftOrderBody.getEndStation());
                // A start~end range is shown only when an end time exists and differs from the
                // start, with the end reformatted to HH:mm; otherwise only the start is shown.
                if (!TextUtils.isEmpty(creteLiftOrderBody.getSetOutEndTime()) &&
                        !TextUtils.equals(creteLiftOrderBody.getSetOutEndTime(), creteLiftOrderBody.getSetOutStartTime())) {
                    tvTime.setText(
                            MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", creteLiftOrderBody.getSetOutStartTime(), "yyyy-MM-dd HH:mm", "HH:mm") + "~" + MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", creteLiftOrderBody.getSetOutEndTime()));
                } else {
                    tvTime.setText(
                            MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", creteLiftOrderBody.getSetOutStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
                }
                tvTicketPrice.setText("￥" + creteLiftOrderBody.getMoney() + "");
                tvDiscountPrice.setText("-￥" + creteLiftOrderBody.getCouponMoney() + "");
                // An empty coupon amount shows as 0.00; otherwise it is formatted by NumberUtils
                // with 2 as the digit count.
                tvDiscountPrice.setText("￥" + (TextUtils.isEmpty(creteLiftOrderBody.getCouponMoney()) ? "0.00" : NumberUtils.getNewDoubleString(creteLiftOrderBody.getCouponMoney(), 2) + ""));
                tvPayMoney.setText("￥" + creteLiftOrderBody.getTotal() + "");
                tvTotalMoney.setText("￥" + creteLiftOrderBody.getTotal() + "");
                // Status is cleared and the pay label carries no countdown here, since no expiry
                // has been received yet.
                tv_state.setText("");
                tvPay.setText("立即支付");
            }
        } else {
            tv_people_num.setText( HashMapUtils.getString(data, "Num") + "人");
            if (HashMapUtils.getString(data, "Way").equals("1")) {
                tv_is_pinche.setText("·不拼车");
            } else {
                tv_is_pinche.setText("·拼车");
            }
            if (HashMapUtils.getString(data, "isUndertake").equals("1")) {
                tv_is_more.setText("是");
            } else {
                tv_is_more.setText("否");
            }
            tv_tips.setText(HashMapUtils.getString(data, "remark"));
            tv_phone.setText(HashMapUtils.getString(data, "phone") + "·" + HashMapUtils.getString(data, "nickName"));
            if (!TextUtils.isEmpty( HashMapUtils.getString(data, "standbyContact")) &&
                    !TextUtils.isEmpty( HashMapUtils.getString(data, "standbyContactPhone")))
                tvStandbyContact.setText( HashMapUtils.getString(data, "standbyContact") + "·" + HashMapUtils.getString(data, "standbyContactPhone"));
            tvNum.setText("订单编号    " + HashMapUtils.getString(data, "orderNo"));
            tvStartAddress.setText( HashMapUtils.getString(data, "startCity"));
            tvStartArea.setText( HashMapUtils.getString(data, "startStation"));
            tvEndAddress.setText( HashMapUtils.getString(data, "endCity"));
            tvEndArea.setText( HashMapUtils.getString(data, "endStation"));
            if (!TextUtils.isEmpty(HashMapUtils.getString(data, "setOutEndTime")) && !TextUtils.equals( HashMapUtils.getString(data, "setOutStartTime"),  HashMapUtils.getString(data, "setOutEndTime"))) {
                tvTime.setText(
                        MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", HashMapUtils.getString(data, "setOutStartTime"), "yyyy-MM-dd HH:mm", "HH:mm") + "~" + MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", HashMapUtils.getString(data, "setOutEndTime")));
            } else {
                tvTime.setText(
                        MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", HashMapUtils.getString(data, "setOutStartTime"), "yyyy-MM-dd HH:mm", "HH:mm"));
            }

            tv_state.setText("");
            // The waiting-to-travel status is shown only for orderType "1" with a non-empty
            // driverId.
            if (TextUtils.equals("1", HashMapUtils.getString(data, "orderType")) && !TextUtils.isEmpty(HashMapUtils.getString(data, "driverId"))) {
                tv_state.setText("待出行");
            }
            tvTicketPrice.setText("￥" + HashMapUtils.getString(data, "money") + "");
            // Unlike the order body branch, a non-empty coupon amount is shown as stored, without
            // reformatting.
            tvDiscountPrice.setText("￥" + (TextUtils.isEmpty( HashMapUtils.getString(data, "couponMoney")) ? "0.00" :HashMapUtils.getString(data, "couponMoney") + ""));
            tvPayMoney.setText("￥" + HashMapUtils.getString(data, "total") + "");
            tvTotalMoney.setText("￥" +  HashMapUtils.getString(data, "total") + "");
        }

    }

    @Override
    protected void initData() {
        // creteLiftOrderBody is set only by the inject in initListener, so no detail request is
        // made when the intent carried no order body.
        if (creteLiftOrderBody != null) {
            mPresenter.getDetail(creteLiftOrderBody.getId());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pay) {
            // only an order that has not yet expired can be paid
            if (time > 0) {
                // Payment gets the order body's total as payMoney, its id as orderId, an empty
                // orderNum and from "1".
                ARouter.getInstance()
                        .build("/main/app/PayActivity")
                        .withBoolean("isPay", true)
                        .withBoolean("reBook", false)
                        .withBoolean("isHome", true)
                        .withDouble("payMoney", Double.valueOf(creteLiftOrderBody.getTotal()))
                        .withString("orderId", creteLiftOrderBody.getId()+"")
                        .withString("orderNum", "")
                        .withString("from",  "1")
                        .navigation();
            }
            // Runs on every pay tap whether or not payment was opened, so this screen always
            // closes.
            this.onBackPressed();
        }else if (v.getId() == R.id.tv_discount_price) {
            // The coupon chooser receives a fixed type value.
            ARouter.getInstance()
                    .build("/ShuttleBus/ChooseCouponActivity")
                    .withInt("type", 100143)
                    .navigation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            //解绑
            EventBus.getDefault().unregister(this);
        }
        // Removing the pending callback keeps runnable from touching views after the activity is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    //事件处理方法
    //threadMode 表示在什么线程中接收数据，这里选择主线程

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MyEventEntity event) {
    }

    @Override
    public void setCreateOrder(HashMap<String, Object> data) {
        // An empty map is ignored. orderType "0" in the map starts the countdown; any other value
        // shows a status taken from the order body's own orderType, not the map's.
        if (!EmptyUtils.isEmpty(data)) {
            tvNum.setText("订单编号    " + HashMapUtils.getString(data, "orderNo"));
            if (TextUtils.equals(HashMapUtils.getString(data, "orderType"), "0")) {
                // expireSeconds is parsed as whole seconds, e.g. "90" gives 1分30秒. A missing or
                // non-numeric value becomes 0, which hides the pay button; the runnable still runs
                // once and sets the expired label.
                String cutDown = HashMapUtils.getString(data, "expireSeconds");
                try {
                    time = Integer.parseInt(cutDown);
                } catch (Exception e) {
                    time = 0;
                }
                if (time <= 0) {
                    tvPay.setVisibility(View.GONE);
                } else {
                    tvPay.setVisibility(View.VISIBLE);
                }
                minute = time / 60;
                second = time % 60;
                tvPay.setText("立即支付(" + (minute <= 0 ? "" : (minute + "分")) + second + "秒)");
                tv_state.setText("待支付");
                // The first tick comes after one second, so the label set just above stays up for
                // that second.
                mHandler.postDelayed(runnable, 1000);
            } else {
                tv_state.setText("");
                // The order body's orderType picks the status: 1 splits on whether a driver is set
                // (waiting for acceptance or in progress), 2 is completed, 4 is expired and any
                // other value is cancelled, all in the accent colour.
                if (creteLiftOrderBody.getOrderType() == 1) {
                    if (TextUtils.isEmpty(creteLiftOrderBody.getDriverId())) {
                        tv_state.setText("待接单");
                    } else {
                        tv_state.setText("进行中");
                    }
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                } else if (creteLiftOrderBody.getOrderType() == 2) {
                    tv_state.setText("已完成");
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                } else if (creteLiftOrderBody.getOrderType() == 4) {
                    tv_state.setText("已过期");
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                } else {
                    tv_state.setText("已取消");
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                }
            }
        }

    }

   
}
