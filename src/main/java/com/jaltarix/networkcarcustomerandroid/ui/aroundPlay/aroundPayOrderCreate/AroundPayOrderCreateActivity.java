/*
 * Shows the final order summary for a chartered around-play trip, gets its price, applies an
 * optional coupon, and submits the order. startActivity puts the order body, vehicle, airport
 * entity, scenic selection and callback into static fields, which the lifecycle methods read and
 * onDestroy clears. initListener asks the presenter for the price, and setMoney fills the screen
 * from it. A chosen coupon comes back through EventBus, and onEventEntity recalculates the amount
 * to pay. Tapping pay moves a past start time forward, then creates the order; setCreateOrder
 * opens the payment screen, runs the caller's callback and closes this one.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderCreate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.google.gson.Gson;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.HashMapUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.listener.RunnablePack;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPay.AroundPayOrderPayActivity;
import com.jaltarix.res_image.java_bean.ChooseScenicSpotModel;
import com.jaltarix.res_image.java_bean.CreateAroundOrderBody;
import com.jaltarix.res_image.java_bean.MyCouponModel;
import com.jaltarix.res_image.java_bean.TravelAirListEntity;
import com.jaltarix.res_image.java_bean.VehicleModelListEntity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AroundPayOrderCreateActivity extends BaseActivity<AroundPayOrderCreatePresenter> implements AroundPayOrderCreateView, View.OnClickListener {
    protected TextView tvStandbyContact;
    protected TextView tvHint;
    protected TextView tvChengcheren;
    protected TextView tvCarType;
    protected TextView tvPayMoney;
    protected TextView tvMoneyDiscount;
    protected TextView tvMoneyPiaojia;
    protected TextView tvZhandian;
    protected TextView tvStartAddress;
    protected TextView tvAllMoney;
    protected TextView tvPay;
    protected TextView tvEndAddress;
    protected ImageView viewLine;
    protected TextView tvTime;
    protected TextView tvOrderNum;
    protected TextView tvTitle;
    /**
     * These static fields carry the launch arguments instead of Intent extras. startActivity must
     * set them before the activity starts, because initListener, setMoney and the click and event
     * handlers read them directly.
     */
    private static CreateAroundOrderBody createAroundOrderBody;
    private static TravelAirListEntity travelAirListEntity;
    private static VehicleModelListEntity vehicleModelListEntity;
    private static ChooseScenicSpotModel chooseScenicSpotModel;
    private static RunnablePack runnablePack;

    /**
     * The Intent carries no extras, so all state travels through the static fields set just above.
     */
    public static void startActivity(Context context, CreateAroundOrderBody createAroundOrderBody,
                                     TravelAirListEntity travelAirListEntity, VehicleModelListEntity vehicleModelListEntity, ChooseScenicSpotModel chooseScenicSpotModel, RunnablePack runnablePack) {
        AroundPayOrderCreateActivity.createAroundOrderBody = createAroundOrderBody;
        AroundPayOrderCreateActivity.travelAirListEntity = travelAirListEntity;
        AroundPayOrderCreateActivity.vehicleModelListEntity = vehicleModelListEntity;
        AroundPayOrderCreateActivity.chooseScenicSpotModel = chooseScenicSpotModel;
        AroundPayOrderCreateActivity.runnablePack = runnablePack;
        Intent intent = new Intent(context, AroundPayOrderCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_around_pay_order_create;
    }

    @Override
    protected AroundPayOrderCreatePresenter createPresenter() {
        return new AroundPayOrderCreatePresenter();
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
        tvHint = findViewById(R.id.tv_hint);
        tvStandbyContact = findViewById(R.id.tv_standbyContact);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // 不使用优惠券进行初始化 将优惠券设置为 ""
        tvMoneyDiscount.setText("");
        // Without the order body or the vehicle there is nothing to price, so the screen shows a
        // toast and closes before any request is sent. travelAirListEntity is optional and is
        // handled below.
        if (createAroundOrderBody == null || vehicleModelListEntity == null) {
            XToastUtil.showToast("数据异常");
            finish();
            return;
        }
        // startLonlat is split on the comma into two parts. Index 0 goes to the presenter's
        // longitude-named parameter and index 1 to latitude.
        final String[] lonlat = MyString.SplitByStringBuilder(createAroundOrderBody.getStartLonlat(), ",");
        // 进行一个价格查询
        mPresenter.getMoney(createAroundOrderBody.getLineId(), lonlat[0], lonlat[1], vehicleModelListEntity.getId(), travelAirListEntity == null ? null : travelAirListEntity.getAirportrailId());


    }

    @Override
    public void onClick(View v) {
        // This opens the coupon chooser with type 100146. onEventEntity only reacts to events that
        // carry the same type value.
        if (v.getId() == R.id.tv_money_discount) {
            // 使用自己的优惠券
            ARouter.getInstance()
                    .build("/ShuttleBus/ChooseCouponActivity")
                    .withInt("type", 100146)
                    .navigation();
        } else if (v.getId() == R.id.tv_pay) {
            // If the chosen start is already past, the shift is the lateness plus one minute.
            // Since selectTime + Interval = now + 60000 ms, the new start is always one minute
            // from now.
            long newTime = System.currentTimeMillis();
            long selectTime = MyTime.getDateToLong("yyyy-MM-dd HH:mm", createAroundOrderBody.getStartTime());
            long Interval = newTime - selectTime;
            if (Interval > 0) {
                // 如果用户选择的时间早于当前时间 则顺延到当前时间一分钟之后
                Interval += 60 * 1000;
                createAroundOrderBody.setStartTime(MyTime.getLongToDate("yyyy-MM-dd HH:mm", MyTime.getDateToLong("yyyy-MM-dd HH:mm", createAroundOrderBody.getStartTime()) + Interval));
                // The end time moves by the same amount, so the gap between start and end is kept.
                if (!TextUtils.isEmpty(createAroundOrderBody.getSetOutEndTime())) {
                    createAroundOrderBody.setSetOutEndTime(MyTime.getLongToDate("yyyy-MM-dd HH:mm", MyTime.getDateToLong("yyyy-MM-dd HH:mm", createAroundOrderBody.getSetOutEndTime()) + Interval));
                }
            }
            // The body now holds any coupon fields that onEventEntity wrote.
            mPresenter.createOrder(createAroundOrderBody);
        }
    }

    @Override
    public void setMoney(String data) {
        // 初始化数据
        createAroundOrderBody.setCouponMoney(0.0);
        // Every fresh price clears any coupon applied earlier. Money and total both start at the
        // quoted price, and an unparseable value becomes 0.0. Total then stays the base amount
        // that coupon maths uses.
        createAroundOrderBody.setCouponUserId(null);
        createAroundOrderBody.setMoney(NumberUtils.getDoubleFromString(data, 0.0));
        createAroundOrderBody.setTotal(NumberUtils.getDoubleFromString(data, 0.0));
        tvOrderNum.setText("");
        tvStartAddress.setText(createAroundOrderBody.getStartStation());
        tvEndAddress.setText(createAroundOrderBody.getEndStation());
        // 时间
        if (TextUtils.isEmpty(createAroundOrderBody.getSetOutEndTime()) || TextUtils.equals(createAroundOrderBody.getSetOutEndTime(), createAroundOrderBody.getStartTime())) {
            // A single time is shown when there is no end time or it equals the start. Otherwise a
            // start~end range is shown, with the end reduced to the HH:mm pattern.
            tvTime.setText(createAroundOrderBody.getStartTime());
        } else {
            String startTime = MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", createAroundOrderBody.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm");
            String endTime = MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", createAroundOrderBody.getSetOutEndTime());

            tvTime.setText(startTime + "~" + endTime);
        }
        // 游玩景点
        String scenicName = "";
        // Names of the selected scenic spots are joined with "、", and blank names are skipped.
        if (!EmptyUtils.isEmpty(chooseScenicSpotModel.getAroundScenic())) {
            for (int i = 0; i < chooseScenicSpotModel.getAroundScenic().size(); i++) {
                ChooseScenicSpotModel.AroundScenicBean bean = chooseScenicSpotModel.getAroundScenic().get(i);
                if (!TextUtils.isEmpty(bean.getName())) {
                    scenicName = scenicName + bean.getName() + "、";
                }
            }
        }
        if (!TextUtils.isEmpty(scenicName)) {
            // This drops the trailing separator, so "A、B、" becomes "A、B".
            scenicName = scenicName.substring(0, scenicName.length() - 1);
        }
        tvZhandian.setText(scenicName);
        // 票价
        tvMoneyPiaojia.setText("￥" + NumberUtils.getNewDoubleString(createAroundOrderBody.getTotal(), 2));
        // 优惠
        tvMoneyDiscount.setText("");
        // 支付金额
        tvPayMoney.setText(tvMoneyPiaojia.getText().toString());
        tvAllMoney.setText(tvMoneyPiaojia.getText().toString());
        tvCarType.setText(vehicleModelListEntity.getTarget());
        tvChengcheren.setText(createAroundOrderBody.getContactPhone() + "·" + createAroundOrderBody.getContactName());
        LogUtil.i("---- data2 >> " + new Gson().toJson(createAroundOrderBody));
        // The standby contact is shown only when both its phone and its name are non-empty.
        if (!(TextUtils.isEmpty(createAroundOrderBody.getStandbyContactPhone()) || TextUtils.isEmpty(createAroundOrderBody.getStandbyContact()))) {
            tvStandbyContact.setText(createAroundOrderBody.getStandbyContactPhone() + "·" + createAroundOrderBody.getStandbyContact());
        }
        tvPay.setText("立即支付");
    }


    @Override
    public void setCreateOrder(HashMap<String, Object> data) {
        // An empty result returns quietly. The screen stays open and no payment screen opens.
        if (EmptyUtils.isEmpty(data)) {
            return;
        }
        String payMoney = HashMapUtils.getString(data, "money");
        String orderId = HashMapUtils.getString(data, "id");
        String orderNo = HashMapUtils.getString(data, "orderNo");
        // Money, id and orderNo from the response map are handed to the payment screen as string
        // extras.
        mContext.startActivity(new Intent(mContext, AroundPayOrderPayActivity.class)
                .putExtra("money", payMoney)
                .putExtra("orderId", orderId)
                .putExtra("orderNo", orderNo)
        );
        // 更新前一个页面
        if (runnablePack != null) {
            // The callback lets the screen that launched this one refresh. It runs before this
            // activity finishes.
            runnablePack.run();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard stops the activity from registering twice on the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the statics means a later launch cannot read this order's
        // data.
        EventBus.getDefault().unregister(this);
        createAroundOrderBody = null;
        travelAirListEntity = null;
        vehicleModelListEntity = null;
        chooseScenicSpotModel = null;
        runnablePack = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEntity(MyEventEntity myEventEntity) {
        // Only events with the type this screen passed to the coupon chooser are handled.
        if (myEventEntity.getType() == 100146) {
            MyCouponModel entity = (MyCouponModel) myEventEntity.getData();
            // Only coupons whose scope is "1" or "5" are accepted. Any other coupon is rejected
            // with a toast.
            if (!TextUtils.equals(entity.getScope(), "1") && !TextUtils.equals(entity.getScope(), "5")) {
                XToastUtil.showToast("您只能使用旅游包车优惠券哦");
                return;
            }
            double totalMoney = createAroundOrderBody.getTotal();
            double money = entity.getMoney();
            String couponUserId = entity.getCouponUserId();
            boolean available = false;
            // An isLimit of 1 means no spending threshold. Otherwise the total must reach useLimit
            // first. Type 2 is a fixed reduction and type 3 a discount. Any other typeId leaves
            // available false and shows no toast.
            if (entity.getIsLimit() == 1) {
                // 如果是不限制 分为 折扣或者 减免
                if (entity.getTypeId() == 2) {
                    // 减免规则校验
                    if (totalMoney <= money) {
                        // 实际支付费用不大于优惠价格 不可使用
                        XToastUtil.showToast("当前无法使用该优惠券");
                        available = false;
                    } else {
                        available = true;
                    }
                } else if (entity.getTypeId() == 3) {
                    // 折扣卷
                    available = true;
                    // A discount value is turned into the amount taken off. For example, 8 on a
                    // total of 100 gives (10-8)*100/10 = 20 off.
                    money = (10 - money) * totalMoney / 10;
                }
            } else {
                // With a threshold, a total of 100 and a useLimit of 100 pass, while a total of 99
                // gets the "满…元" toast.
                if (totalMoney >= entity.getUseLimit()) {
                    // 满x元时 分为 折扣或者 减免
                    if (entity.getTypeId() == 2) {
                        // 减免规则校验
                        if (totalMoney <= money) {
                            // 实际支付费用不大于优惠价格 不可使用
                            XToastUtil.showToast("当前无法使用该优惠券");
                            available = false;
                        } else {
                            available = true;
                        }
                    } else if (entity.getTypeId() == 3) {
                        // 折扣卷
                        available = true;
                        // This is the same discount conversion as in the branch without a
                        // threshold.
                        money = (10 - money) * totalMoney / 10;
                    }
                } else {
                    // 满多少元才可以用
                    XToastUtil.showToast("满" + entity.getUseLimit() + "元才可以使用该优惠券哦");
                }
            }
            // Fields change only for an accepted coupon. After a rejection, the body keeps
            // whatever coupon was applied before.
            if (available) {
                createAroundOrderBody.setCouponUserId("" + couponUserId);
                createAroundOrderBody.setCouponMoney(money);
                double payMoney = totalMoney - money;
                // A payable amount at or below zero becomes 0.01. For example, a total of 50 with
                // 20 off stays 30, while the coupon money kept in the body is not changed.
                createAroundOrderBody.setMoney(payMoney <= 0 ? 0.01 : payMoney);
                // 优惠
                tvMoneyDiscount.setText("-￥" + NumberUtils.getNewDoubleString(money, 2));
                // 支付金额
                tvPayMoney.setText("￥" + NumberUtils.getNewDoubleString(payMoney <= 0 ? 0.01 : payMoney, 2));
                tvAllMoney.setText(tvPayMoney.getText().toString());
            }
        }
    }
}
