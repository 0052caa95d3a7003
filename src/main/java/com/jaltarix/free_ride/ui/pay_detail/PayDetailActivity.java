/*
 * Pay-detail screen that shows an order and then sends the user to PayActivity. When from is "1",
 * the order is not created yet and its labels come from creteLiftOrderBody; otherwise they come
 * from the data map of an order that already exists. Tapping the discount row opens a coupon
 * chooser. onGetStickyEvent receives events of type 100143, applies the coupon to
 * creteLiftOrderBody and updates the price labels. Tapping pay either asks PayDetailPresenter to
 * create the order, which then calls setCreateOrder with the server's map, or passes the existing
 * map straight to setCreateOrder, which opens PayActivity.
 */
package com.jaltarix.free_ride.ui.pay_detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.HashMapUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.free_ride.R;
import com.jaltarix.res_image.java_bean.CreteLiftOrderBody;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/free/app/PayDetailActivity", name = "支付   顺风拼车")
public class PayDetailActivity extends BaseActivity<PayDetailPresenter> implements PayDetailView, View.OnClickListener {
    /**
     * Map of an order that already exists, used when from is not "1". Its keys (orderNo, total,
     * couponMoney, setOutStartTime and so on) feed the labels in initListener and the payment
     * route in setCreateOrder.
     */
    @Autowired(name = "mapData", desc = "下单后的数据")
    HashMap<String, Object> data;
    /**
     * Request body for an order that is still to be created. Applying a coupon rewrites its
     * couponUserId, couponMoney and total, and onClick may move its times forward before it is
     * sent.
     */
    @Autowired(name = "creteLiftOrderBody", desc = "下单参数")
    CreteLiftOrderBody creteLiftOrderBody;
    /**
     * Selects the mode: only the exact string "1" takes the creteLiftOrderBody path. Null or any
     * other value takes the data-map path.
     */
    @Autowired(name = "from", desc = "1,下单前")
    String from;
    /**
     * Coupon value last applied. It is assigned from every coupon event before the usability
     * checks. For typeId 3 it is then recomputed into the amount saved and stored as couponMoney.
     */
    private double money;
    /**
     * couponUserId of the last coupon that got past the checks. A refused coupon leaves it
     * unchanged.
     */
    private String coupId;
    protected TextView tv_phone;
    protected TextView tvTitle;
    protected TextView tvNum;
    protected TextView tvStartAddress;
    protected TextView tvStartArea;
    protected TextView tvEndAddress;
    protected TextView tvEndArea;
    protected ImageView viewLine;
    protected TextView tvTime;
    protected TextView tvTicketPrice;
    protected TextView tvDiscountPrice;
    protected TextView tvTransferFee;
    protected TextView tvPayMoney;
    protected TextView tvHint;
    protected TextView tvTotal;
    protected TextView tvTotalMoney;
    protected TextView tvPay;
    protected ImageView ivRight;
    protected TextView tv_tips;
    protected TextView tv_is_more;
    protected TextView tv_people_num;
    protected TextView tv_is_pinche;
    protected TextView tv_standbyContact;

    @Override
    protected PayDetailPresenter createPresenter() {
        return new PayDetailPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_detail;
    }

    @Override
    protected void initView() {
        tv_phone = findViewById(R.id.tv_phone);
        tv_tips = findViewById(R.id.tv_tips);
        tv_is_more = findViewById(R.id.tv_is_more);
        tv_people_num = findViewById(R.id.tv_people_num);
        tv_is_pinche = findViewById(R.id.tv_is_pinche);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        tvNum = findViewById(R.id.tv_num);
        tvStartAddress = findViewById(R.id.tv_start_address);
        tvStartArea = findViewById(R.id.tv_start_area);
        tvEndAddress = findViewById(R.id.tv_end_address);
        tvEndArea = findViewById(R.id.tv_end_area);
        viewLine = findViewById(R.id.view_line);
        tvTime = findViewById(R.id.tv_time);
        tvTicketPrice = findViewById(R.id.tv_ticket_price);
        tvDiscountPrice = findViewById(R.id.tv_discount_price);
        // The discount row is clickable in both modes. Its clicks reach onClick, which opens the
        // coupon chooser.
        tvDiscountPrice.setOnClickListener(this);
        tvTransferFee = findViewById(R.id.tv_transfer_fee);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvHint = findViewById(R.id.tv_hint);
        tvTotal = findViewById(R.id.tv_total);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        ivRight = findViewById(R.id.iv_right);
        tv_standbyContact = findViewById(R.id.tv_standbyContact);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard avoids a second register call, which EventBus rejects with an
        // exception. The matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus delivers this on the main thread, so it can update TextViews directly. Only type
     * 100143, the same code onClick sends to the coupon chooser, is handled, and getData() must
     * then be a MyCouponModel or the cast fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MyEventEntity myEventEntity) {
        if (myEventEntity.getType() == 100143) {
            MyCouponModel model = (MyCouponModel) myEventEntity.getData();
            if (model == null) {
                return;
            }
            // Only scope "1" or "2" is accepted. Any other scope, including null, shows a toast
            // and leaves every price unchanged.
            if (!TextUtils.equals(model.getScope(), "1") && !TextUtils.equals(model.getScope(), "2")) {
                XToastUtil.showToast("您只能使用顺风拼车优惠券哦");
                return;
            }


            // total is the current payable amount, which an earlier coupon may already have
            // lowered through setTotal. The discount itself is always computed from getMoney(),
            // the ticket price.
            double total = creteLiftOrderBody.getTotal();
            double lastMoney = total;
            money = model.getMoney();
            // isLimit 1 skips the minimum-spend test. Any other value requires the ticket price to
            // reach getUseLimit() before the coupon applies.
            if (model.getIsLimit() == 1) {
                //不限制
                if (model.getTypeId() == 2 && total <= money) {
                    // An amount-off coupon (typeId 2) is refused when its value is equal to or
                    // greater than the current total. For example, a coupon worth 30 on a total of
                    // 30 is refused.
                    XToastUtil.showToast("当前无法使用该优惠券");
                    return;
                } else {
                    //可以使用
                }

                coupId = (model.getCouponUserId());
                if (model.getTypeId() == 2) {
                    // typeId 2 is a fixed amount off. For example, a ticket of 30 with a coupon of
                    // 5 gives lastMoney 25.
                    tvDiscountPrice.setText("-￥" + model.getMoney());
                    lastMoney = creteLiftOrderBody.getMoney() - money;
                } else if (model.getTypeId() == 3) {
                    // typeId 3 treats money as a rate in tenths. For example, a ticket of 30 with
                    // 8 gives 240 / 10 = 24 to pay, and money becomes 6, the amount saved that the
                    // row shows. Any other typeId changes no price, so lastMoney stays at total.
                    double discount = creteLiftOrderBody.getMoney() * money;
                    lastMoney = discount / 10;
                    money = creteLiftOrderBody.getMoney() - lastMoney;
                    tvDiscountPrice.setText("￥" + NumberUtils.getNewDoubleString(money, 2));
                }
                // The payable amount is floored at 0.01, so a coupon can never bring it to zero or
                // below.
                if (lastMoney <= 0) {
                    lastMoney = 0.01d;
                }
                tvPayMoney.setText("￥" + NumberUtils.getNewDoubleString(lastMoney, 2));
                tvTotalMoney.setText("￥" + NumberUtils.getNewDoubleString(lastMoney, 2));
                creteLiftOrderBody.setCouponUserId("" + coupId);
                creteLiftOrderBody.setCouponMoney(money);
                // The stored total is the same two-place string that is shown on screen, parsed
                // back to a double, so the amount sent with the order matches the label.
                creteLiftOrderBody.setTotal(Double.parseDouble(NumberUtils.getNewDoubleString(lastMoney, 2)));

            } else {
                //限制
                double sumMoney = creteLiftOrderBody.getMoney();
                // Minimum-spend branch. It uses the same price rules as above, but only when the
                // ticket price is at least getUseLimit(). Otherwise a toast names the threshold
                // and nothing changes.
                if (sumMoney >= model.getUseLimit()) {
                    //可以使用
                    if (model.getTypeId() == 2 && sumMoney <= money) {
                        XToastUtil.showToast("当前无法使用该优惠券");
                        return;
                    } else {
                        //可以使用
                    }

                    coupId = (model.getCouponUserId());
                    if (model.getTypeId() == 2) {
                        tvDiscountPrice.setText("-￥" + model.getMoney());
                        lastMoney = creteLiftOrderBody.getMoney() - money;
                    } else if (model.getTypeId() == 3) {
                        double discount = creteLiftOrderBody.getMoney() * money;
                        lastMoney = discount / 10;
                        money = creteLiftOrderBody.getMoney() - lastMoney;
                        tvDiscountPrice.setText("￥" + NumberUtils.getNewDoubleString(money, 2));
                    }
                    if (lastMoney <= 0) {
                        lastMoney = 0.01d;
                    }
                    tvPayMoney.setText("￥" + NumberUtils.getNewDoubleString(lastMoney, 2));
                    tvTotalMoney.setText("￥" + NumberUtils.getNewDoubleString(lastMoney, 2));
                    creteLiftOrderBody.setCouponUserId("" + coupId);
                    creteLiftOrderBody.setCouponMoney(money);
                    creteLiftOrderBody.setTotal(Double.parseDouble(NumberUtils.getNewDoubleString(lastMoney, 2)));

                } else {
                    XToastUtil.showToast("满" + model.getUseLimit() + "元才可以使用该优惠券哦");
                }
            }
        }
    }

    @Override
    protected void initListener() {
        // Fills data, creteLiftOrderBody and from from the intent extras. All the reads below
        // depend on this call running first.
        ARouter.getInstance().inject(this);
        // Pre-creation mode: no order number exists yet, so tvNum is cleared. A null body leaves
        // every other label as the layout set it.
        if (TextUtils.equals("1", from)) {
            tvNum.setText("");
            if (creteLiftOrderBody != null) {
                tvStartAddress.setText(creteLiftOrderBody.getStartCity());
                tv_people_num.setText(creteLiftOrderBody.getNum() + "人");
                // Way 1 shows no suffix; any other value shows the ·拼车 suffix.
                if (creteLiftOrderBody.getWay() == 1) {
                    tv_is_pinche.setText("");
                } else {
                    tv_is_pinche.setText("·拼车");
                }
                if (creteLiftOrderBody.getIsUndertake() == 1) {
                    tv_is_more.setText("是");
                } else {
                    tv_is_more.setText("否");
                }
                tv_tips.setText(creteLiftOrderBody.getRemark());
                tv_phone.setText(creteLiftOrderBody.getContactPhone() + "·" + creteLiftOrderBody.getNickName());
                // The standby contact is shown only when both its phone and its name are
                // non-empty; otherwise the label keeps its layout text.
                if (!TextUtils.isEmpty(creteLiftOrderBody.getStandbyContact()) && !TextUtils.isEmpty(creteLiftOrderBody.getStandbyContactPhone())) {
                    tv_standbyContact.setText(creteLiftOrderBody.getStandbyContactPhone() + "·" + creteLiftOrderBody.getStandbyContact());
                }
                tvStartArea.setText(creteLiftOrderBody.getStartStation());
                tvEndAddress.setText(creteLiftOrderBody.getEndCity());
                tvEndArea.setText(creteLiftOrderBody.getEndStation());
                tvTime.setText(XDateUtil.getStringByFormat(creteLiftOrderBody.getSetOutStartTime(), "yyyy-MM-dd HH:mm"));
                // Each branch below replaces the text set just above. A start~end range, with the
                // end shown as HH:mm, appears only when an end time exists and differs from the
                // start. For example, 08:00 and 09:30 show the full start date and time followed
                // by ~09:30.
                if (!TextUtils.isEmpty(creteLiftOrderBody.getSetOutEndTime()) && !TextUtils.equals(creteLiftOrderBody.getSetOutEndTime(), creteLiftOrderBody.getSetOutStartTime())) {
                    tvTime.setText(
                            MyTime.getDataToDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm", creteLiftOrderBody.getSetOutStartTime())
                                    +
                                    "~" +

                                    MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", creteLiftOrderBody.getSetOutEndTime()));
                } else {
                    tvTime.setText(
                            MyTime.getDataToDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm", creteLiftOrderBody.getSetOutStartTime()));
                }
                tvTicketPrice.setText("￥" + creteLiftOrderBody.getMoney());
                // The discount row starts empty until a coupon is applied. Pay and total both show
                // the body's total as it was passed in.
                tvDiscountPrice.setText(null);
                tvPayMoney.setText("￥" + creteLiftOrderBody.getTotal());
                tvTotalMoney.setText("￥" + creteLiftOrderBody.getTotal());
                tvPay.setText("立即支付");
            }
        } else {
            // Created-order mode: every label is read by key from the data map, and tvNum shows
            // its orderNo.
            tv_people_num.setText(HashMapUtils.getString(data, "Num") + "人");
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
            tv_phone.setText(HashMapUtils.getString(data, "contactPhone") + "·" + HashMapUtils.getString(data, "nickName"));
            if (!TextUtils.isEmpty(HashMapUtils.getString(data, "standbyContact")) && !TextUtils.isEmpty(HashMapUtils.getString(data, "standbyContactPhone"))) {
                tv_standbyContact.setText(HashMapUtils.getString(data, "standbyContactPhone") + "·" + HashMapUtils.getString(data, "standbyContact"));
            }

            tvNum.setText(HashMapUtils.getString(data, "orderNo"));
            tvStartAddress.setText(HashMapUtils.getString(data, "startCity"));
            tvStartArea.setText(HashMapUtils.getString(data, "startStation"));
            tvEndAddress.setText(HashMapUtils.getString(data, "endCity"));
            tvEndArea.setText(HashMapUtils.getString(data, "endStation"));
            tvTime.setText(HashMapUtils.getString(data, "setOutStartTime"));
            // Same range rule as the pre-creation branch, but here the start is formatted through
            // formatTimeInterval.
            if (!TextUtils.isEmpty(HashMapUtils.getString(data, "setOutEndTime")) && !TextUtils.equals(HashMapUtils.getString(data, "setOutEndTime"), HashMapUtils.getString(data, "setOutStartTime"))) {
                tvTime.setText(
                        MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", HashMapUtils.getString(data, "setOutStartTime"), "yyyy-MM-dd HH:mm", "HH:mm")

                                +
                                "~" +
                                MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", HashMapUtils.getString(data, "setOutEndTime"))

                );
            } else {
                tvTime.setText(
                        MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", HashMapUtils.getString(data, "setOutStartTime"), "yyyy-MM-dd HH:mm", "HH:mm")
                );
            }
            tvTicketPrice.setText("￥" + HashMapUtils.getString(data, "money"));
            // An empty couponMoney shows 0.00 instead of a blank amount.
            tvDiscountPrice.setText("￥" + (TextUtils.isEmpty(HashMapUtils.getString(data, "couponMoney")) ? "0.00" : HashMapUtils.getString(data, "couponMoney")));
            tvPayMoney.setText("￥" + HashMapUtils.getString(data, "total"));
            tvTotalMoney.setText("￥" + HashMapUtils.getString(data, "total"));
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pay) {
            if (TextUtils.equals("1", from)) {
                // Example: a start of 10:00 with the current time 10:05 gives 300000 ms. Adding
                // 60000 makes 360000, so the start becomes 10:06, and the end and expected arrival
                // move by the same six minutes, which keeps the gaps between them. A start still
                // in the future leaves all three times unchanged.
                long currentTimeMillis = System.currentTimeMillis() - MyTime.getDateToLong(creteLiftOrderBody.getSetOutStartTime());
                // departure time already passed: shift all times forward past now plus one minute
                if (currentTimeMillis > 0) {
                    currentTimeMillis += 60 * 1000;
                    creteLiftOrderBody.setSetOutStartTime(MyTime.getLongToDate(
                            MyTime.getDateToLong(creteLiftOrderBody.getSetOutStartTime()) + currentTimeMillis
                    ));
                    creteLiftOrderBody.setSetOutEndTime(MyTime.getLongToDate(
                            MyTime.getDateToLong(creteLiftOrderBody.getSetOutEndTime()) + currentTimeMillis
                    ));
                    creteLiftOrderBody.setExpectArrivalTime(MyTime.getLongToDate(
                            MyTime.getDateToLong(creteLiftOrderBody.getExpectArrivalTime()) + currentTimeMillis
                    ));
                }
                // The presenter answers through setCreateOrder with the server's order map, and
                // that call opens the payment screen.
                mPresenter.createOrder(creteLiftOrderBody);
            } else {
                // The order already exists, so its map goes to the payment screen without any
                // request.
                setCreateOrder(data);
            }
        } else if (v.getId() == R.id.tv_discount_price) {
            // Type 100143 is passed to the chooser; onGetStickyEvent handles events carrying this
            // same type.
            ARouter.getInstance()
                    .build("/ShuttleBus/ChooseCouponActivity")
                    .withInt("type", 100143)
                    .navigation();
        }
    }

    @Override
    public void setCreateOrder(HashMap<String, Object> map) {
        // When EmptyUtils reports the map as empty, nothing opens.
        if (!EmptyUtils.isEmpty(map)) {
            String total = HashMapUtils.getString(map, "total");
            String id = HashMapUtils.getString(map, "id");
            String orderNo = HashMapUtils.getString(map, "orderNo");
            // PayActivity receives the total as a double, with 0d passed as the default to
            // getDoubleFromString. It also gets the order id and order number, plus fixed flags:
            // isPay true, reBook false, isHome false and from "1".
            ARouter.getInstance().build("/main/app/PayActivity")
                    .withBoolean("isPay", true)
                    .withBoolean("reBook", false)
                    .withBoolean("isHome", false)
                    .withDouble("payMoney", NumberUtils.getDoubleFromString(total, 0d))
                    .withString("orderId", id)
                    .withString("orderNum", orderNo)
                    .withString("from", "1")
                    .navigation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ensures EventBus keeps no reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
