/*
 * Order confirmation screen for airport and rail shuttle trips. A caller passes the order body,
 * vehicle model, site, address, direction and a callback to startActivity, which parks them in
 * static fields before launching; initListener then fills the summary through setMoney. Picking a
 * coupon goes through a chooser screen that answers over EventBus with code 100145, and
 * onEventEntity recomputes the payable amount. Paying moves a past start time forward and sends
 * the body through the presenter. setCreateOrder then opens the payment screen and runs the
 * callback.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderCreate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.HashMapUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.listener.RunnablePack;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPay.AirportRailOrderPayActivity;
import com.jaltarix.res_image.java_bean.AddressModel;
import com.jaltarix.res_image.java_bean.AirportRailSiteEntity;
import com.jaltarix.res_image.java_bean.AirportRailVehicleModelListEntity;
import com.jaltarix.res_image.java_bean.CreateAirportrailOrderBody;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirportRailOrderCreateActivity extends BaseActivity<AirportRailOrderCreatePresenter> implements AirportRailOrderCreateView, View.OnClickListener {

    protected TextView tvAllMoney;
    protected TextView tvPay;
    protected TextView tvTitle;
    protected TextView tvOrderNum;
    protected TextView tvTime;
    protected ImageView viewLine;
    protected TextView tvEndAddress;
    protected TextView tvStartAddress;
    protected TextView tvZhandian;
    protected TextView tvMoneyPiaojia;
    protected TextView tvMoneyDiscount;
    protected TextView tvPayMoney;
    protected TextView tvCarType;
    protected TextView tvChengcheren;
    protected TextView tvStandbyContact;
    protected TextView tvHint;
    protected TextView tvRemarks;

    /**
     * Static state shared by startActivity and the running instance, so it must be set before the
     * activity starts. onDestroy clears the body, the vehicle model and the callback, but leaves
     * the site, address and direction in place.
     */
    private static CreateAirportrailOrderBody createAirportrailOrderBody;
    private static AirportRailVehicleModelListEntity vehicleModelListEntity;
    private static AirportRailSiteEntity airportRailSiteEntity;
    private static AddressModel addressModel;
    private static int index;//0是航站到客户，1是客户到航站
    private static RunnablePack runnablePack;


    /**
     * Stores every argument in the static fields and only then starts the activity, because the
     * Intent carries no extras; launching the class any other way leaves the fields null or
     * holding values from an earlier call.
     */
    public static void startActivity(Context context, CreateAirportrailOrderBody body, AirportRailVehicleModelListEntity vehicleModelList, AirportRailSiteEntity airportRailSite, AddressModel entity, int i, RunnablePack runnable) {
        createAirportrailOrderBody = body;
        vehicleModelListEntity = vehicleModelList;
        airportRailSiteEntity = airportRailSite;
        addressModel = entity;
        index = i;
        runnablePack = runnable;
        Intent intent = new Intent(context, AirportRailOrderCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected AirportRailOrderCreatePresenter createPresenter() {
        return new AirportRailOrderCreatePresenter();
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        tvAllMoney = findViewById(R.id.tv_all_money);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvTime = findViewById(R.id.tv_time);
        viewLine = findViewById(R.id.view_line);
        tvEndAddress = findViewById(R.id.tv_end_address);
        tvStartAddress = findViewById(R.id.tv_start_address);
        tvZhandian = findViewById(R.id.tv_zhandian);
        tvMoneyPiaojia = findViewById(R.id.tv_money_piaojia);
        tvMoneyDiscount = findViewById(R.id.tv_money_discount);
        tvMoneyDiscount.setOnClickListener(this);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvCarType = findViewById(R.id.tv_car_type);
        tvChengcheren = findViewById(R.id.tv_chengcheren);
        tvStandbyContact = findViewById(R.id.tv_standbyContact);
        tvHint = findViewById(R.id.tv_hint);
        tvRemarks = findViewById(R.id.tv_tips);
    }

    @Override
    protected void initListener() {
        tvMoneyDiscount.setText("");
        // setMoney reads both objects without null checks, so when either is missing the screen
        // closes with a data error toast instead. The stored total is passed as text, which also
        // clears any coupon.
        if (createAirportrailOrderBody != null && vehicleModelListEntity != null) {
            setMoney(createAirportrailOrderBody.getTotal() + "");
        } else {
            XToastUtil.showToast("数据异常");
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_airport_rail_order_create;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_money_discount) {
            // The chooser is opened with type 100145, the same code onEventEntity filters on, so
            // the chosen coupon comes back through EventBus.
            ARouter.getInstance()
                    .build("/ShuttleBus/ChooseCouponActivity")
                    .withInt("type", 100145)
                    .navigation();
        } else if (v.getId() == R.id.tv_pay) {
            //出发时间已过时，把出发时间推迟到当前时间一分钟之后
            long dateToLong = MyTime.getDateToLong("yyyy-MM-dd HH:mm", createAirportrailOrderBody.getStartTime());
            // Time elapsed since the planned start; a positive value means the start time has
            // already passed.
            long timeMillis = System.currentTimeMillis() - dateToLong;
            if (timeMillis > 0) {
                // Example: start 10:00 and now 10:05 give 5 minutes, plus 1 makes 6, so the start
                // becomes 10:06 and the set-out end time moves by the same 6 minutes, keeping the
                // window length.
                timeMillis = timeMillis + (1 * 1 * 60 * 1000);
                String date = MyTime.getLongToDate("yyyy-MM-dd HH:mm", MyTime.getDateToLong("yyyy-MM-dd HH:mm", createAirportrailOrderBody.getStartTime()) + timeMillis);
                createAirportrailOrderBody.setStartTime(date);
                date = MyTime.getLongToDate("yyyy-MM-dd HH:mm", MyTime.getDateToLong("yyyy-MM-dd HH:mm", createAirportrailOrderBody.getSetOutEndTime()) + timeMillis);
                createAirportrailOrderBody.setSetOutEndTime(date);
            }
            // Sends the body with whatever coupon fields setMoney or onEventEntity last wrote; the
            // reply goes to setCreateOrder.
            mPresenter.createOrder(createAirportrailOrderBody);
        }
    }


    @Override
    public void setMoney(String money) {
        // Clears the coupon fields and sets money and total to the parsed value, so any earlier
        // discount is dropped and the body matches the undiscounted price shown below.
        createAirportrailOrderBody.setCouponMoney(0);
        createAirportrailOrderBody.setCouponUserId(null);
        createAirportrailOrderBody.setMoney(NumberUtils.getDoubleFromString(money, 0));
        createAirportrailOrderBody.setTotal(NumberUtils.getDoubleFromString(money, 0));
        tvOrderNum.setText("");

        // The direction decides where the site goes: 0 puts the site name at the start, any other
        // value puts it at the end, and the other end comes from the body's station text.
        if (index == 0) {//航站到客户
            tvStartAddress.setText(airportRailSiteEntity.getName());
            tvEndAddress.setText(createAirportrailOrderBody.getEndStation());
        } else {//客户到航站
            tvStartAddress.setText(createAirportrailOrderBody.getStartStation());
            tvEndAddress.setText(airportRailSiteEntity.getName());
        }
        tvTime.setText(createAirportrailOrderBody.getStartTime());
        tvZhandian.setText("");

        tvMoneyPiaojia.setText("￥" + NumberUtils.getNewDoubleString(createAirportrailOrderBody.getTotal(), 2));
        tvMoneyDiscount.setText("");
        // Until a coupon is applied, the payable amount and the bottom total copy the ticket price
        // text exactly.
        tvPayMoney.setText(tvMoneyPiaojia.getText().toString());
        tvAllMoney.setText(tvMoneyPiaojia.getText().toString());

        tvCarType.setText(vehicleModelListEntity.getTarget());
        tvChengcheren.setText(createAirportrailOrderBody.getContactPhone() + "·" + createAirportrailOrderBody.getContactName());
        // The standby contact line is set only when both phone and name are non-empty; otherwise
        // the view keeps its layout text.
        if (!TextUtils.isEmpty(createAirportrailOrderBody.getStandbyContactPhone()) && !TextUtils.isEmpty(createAirportrailOrderBody.getStandbyContact())) {
            tvStandbyContact.setText(createAirportrailOrderBody.getStandbyContactPhone() + "·" + createAirportrailOrderBody.getStandbyContact());
        }

        tvRemarks.setText(TextUtils.isEmpty(createAirportrailOrderBody.getRemark()) ? "" : createAirportrailOrderBody.getRemark());
        tvPay.setText("立即支付");
    }

    @Override
    public void setCreateOrder(HashMap<String, Object> data) {
        // An empty result leaves the screen open with nothing started, so pay can be pressed
        // again.
        if (!EmptyUtils.isEmpty(data)) {
            String money = HashMapUtils.getString(data, "money");
            String id = HashMapUtils.getString(data, "id");
            String orderNo = HashMapUtils.getString(data, "orderNo");
            mContext.startActivity(new Intent(mContext, AirportRailOrderPayActivity.class).putExtra("money", money).putExtra("orderId", id).putExtra("orderNo", orderNo));

            // The caller's callback runs after the payment screen is started and before this one
            // finishes.
            if (runnablePack != null) {
                runnablePack.run();
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so coupon events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        createAirportrailOrderBody = null;
        vehicleModelListEntity = null;
        runnablePack = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEntity(MyEventEntity entity) {
        if (entity.getType() == 100145) {
            MyCouponModel bean = (MyCouponModel) entity.getData();
            // A coupon whose scope is neither "1" nor "6" is refused with a toast and changes
            // nothing.
            if (!TextUtils.equals(bean.getScope(), "1") && !TextUtils.equals(bean.getScope(), "6")) {
                XToastUtil.showToast("您只能使用机场高铁优惠券哦");
                return;
            }
            // money starts as the coupon value and ends as the discount amount; flag decides
            // whether it is applied.
            double total = createAirportrailOrderBody.getTotal();
            double money = bean.getMoney();
            String couponUserId = bean.getCouponUserId();
            boolean flag = true;
            // isLimit 1 skips the minimum-spend check; otherwise the total must first reach
            // useLimit. In both branches a type 2 coupon needs a face value strictly below the
            // total, a type 3 coupon is turned into an amount, and any other type is rejected
            // without a toast.
            if (bean.getIsLimit() == 1) {
                if (bean.getTypeId() == 2 && total <= money) {//是代金卷但是当前金额小于代金券
                    XToastUtil.showToast("当前无法使用该优惠券");
                    flag = false;
                } else if (bean.getTypeId() == 2) {
                    flag = true;
                } else if (bean.getTypeId() == 3) {//是折扣卷
                    flag = true;
                    // Example: total 50 and coupon value 8 give (10 - 8) * 50 / 10 = 10 off,
                    // leaving 40 to pay.
                    money = (10 - money) * total / 10;
                } else {
                    flag = false;
                }
            } else {
                if (total >= bean.getUseLimit()) {//满足最低使用金额
                    if (bean.getTypeId() == 2 && total <= money) {//是代金卷但是当前金额小于代金券
                        XToastUtil.showToast("当前无法使用该优惠券");
                        flag = false;
                    } else if (bean.getTypeId() == 2) {
                        flag = true;
                    } else if (bean.getTypeId() == 3) {//是折扣卷
                        flag = true;
                        money = (10 - money) * total / 10;
                    } else {
                        flag = false;
                    }
                } else {
                    XToastUtil.showToast("满" + bean.getUseLimit() + "元才可以使用该优惠券哦");
                    flag = false;
                }
            }
            // A refused coupon leaves any previously applied coupon in place, on both the body and
            // the views.
            if (flag) {
                createAirportrailOrderBody.setCouponUserId(couponUserId + "");
                createAirportrailOrderBody.setCouponMoney(money);
                double payMoney = (total - money);
                // The payable amount never drops below 0.01. A type 3 coupon valued 0 makes the
                // discount equal to the total, giving 0, which is stored and shown as 0.01. The
                // total itself is left unchanged, so the next coupon is computed from the full
                // price.
                createAirportrailOrderBody.setMoney(payMoney <= 0 ? 0.01 : payMoney);

                tvMoneyDiscount.setText("-￥" + NumberUtils.getNewDoubleString(money, 2));
                tvPayMoney.setText("￥" + NumberUtils.getNewDoubleString((payMoney <= 0 ? 0.01 : payMoney), 2));
                tvAllMoney.setText(tvPayMoney.getText().toString());
            }
        }
    }
}
