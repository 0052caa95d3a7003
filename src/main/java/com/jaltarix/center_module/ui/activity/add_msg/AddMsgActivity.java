/*
 * Lets a user fill in riders and optional pick-up ("meet") and drop-off ("give") services for a
 * bus booking or a rebooking, and keeps a running price. ARouter injection fills the trip fields
 * in initView before the list holders are built, and initData then loads rider rows into adapter
 * section 0 and a single footer model into section 1. EventBus events and presenter callbacks
 * change the riders, coupon and service addresses, and each change ends in addMoney or
 * calculationTotalMoney, which rewrite mMoney and mTotalMoney. Pressing the book button fetches a
 * notice to show in a dialog; confirming it builds a CreaterOrderBody in resetOrderData and either
 * creates the order or pre-endorses the rebooking.
 */
package com.jaltarix.center_module.ui.activity.add_msg;

import android.Manifest;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.XJsonUtils;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.RideYouKnowDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.IntentUtils;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.holder.FooterRiderHolder;
import com.jaltarix.center_module.ui.holder.RiderHolder;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.java_bean.AddressModel;
import com.jaltarix.res_image.java_bean.BusLineSiteModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.ChooseSeatModel;
import com.jaltarix.res_image.java_bean.CreaterOrderBody;
import com.jaltarix.res_image.java_bean.DriverInfoModel;
import com.jaltarix.res_image.java_bean.FileDataModel;
import com.jaltarix.res_image.java_bean.FooterRiderModel;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CallBack so that the notice dialog's confirm and cancel buttons land in confirmDialog
 * and cancelDialog.
 */
@Route(path = "/center/module/AddMsgActivity", name = "填写信息")
public class AddMsgActivity extends BaseActivity<AddMsgPresenter> implements AddMsgView, CallBack {

    /**
     * Fare string from the caller. Injection overwrites the "0.00" default with null when the
     * extra is missing, so every read falls back to "0.00" itself.
     */
    @Autowired(desc = "价格", name = "money")
    String money = "0.00";
    @Autowired(desc = "排班计划id", name = "planId")
    String planId;
    @Autowired(desc = "订单id", name = "id")
    String orderId;
    @Autowired(desc = "机场专线时间", name = "time")
    String mTime;
    @Autowired(desc = "上车点", name = "startSite")
    BusLineSiteModel mStartSite;
    @Autowired(desc = "下车点", name = "endSite")
    BusLineSiteModel mEndSite;
    @Autowired(desc = "司机id", name = "driverId")
    int mDriverId;
    /**
     * Decides the button text, whether orderId is kept, and whether confirmDialog calls creatOrder
     * or preEndorseBusOrder.
     */
    @Autowired(desc = "是否改签", name = "rebook")
    boolean mIsRebook = false;
    @Autowired(desc = "机场专线订单详情", name = "data")
    BusOrderDetailModel mDetailModel;
    @Autowired(desc = "是否有接服务(0否 1是)", name = "existMeet")
    boolean existMeet = false;
    @Autowired(desc = "是否有送服务(0否 1是)", name = "existGive")
    boolean existGive = false;
    @Autowired(desc = "是否实名制(0否 1是)", name = "isRealName")
    boolean isRealName = false;

    private TextView tvTitle, tvStartAddress, tvStartArea, tvEndAddress, tvEndArea, tvTime, tvName, tvLicensePlate, tvStar, tvTotalMoney,
            tvRebook;
    private RatingBar ratingBar;
    private ImageView ivHeader;
    private XRecyclerView mXRecyclerView;
    private TextView tvHint;

    /**
     * Rider rows shown in adapter section 0; a 100117 event replaces the whole list with its
     * payload.
     */
    private List<AddRiderModel> mData = new ArrayList<>();
    /**
     * initData adds exactly one model here, and every later get(0) depends on initData having run
     * first.
     */
    private List<FooterRiderModel> mFooterData = new ArrayList<>();
    /**
     * Base fare before coupon and services: the sum of the rider fares, or the injected fare when
     * there are no riders.
     */
    double mMoney = 0;
    /**
     * Amount shown in tvTotalMoney and sent as the order total, including services and coupon,
     * never below 0.01.
     */
    double mTotalMoney = 0;
    private DecimalFormat decimalFormat = new DecimalFormat("#.00");

    private DriverInfoModel mDriverInfo;
    private RideYouKnowDialog mRideYouKnowDialog;
    /**
     * Type code sent to the presenter when the book button asks for the notice text.
     */
    private String mFileType = "9";

    /**
     * Comma-joined names and phones of the riders preloaded from mDetailModel, passed on to the
     * add-rider screen; for example, riders "A" and "B" give "A,B".
     */
    String name = null;
    String phone = null;
    /**
     * Set from the riders in a 100117 event; each rider with a non-empty value overwrites the one
     * before, so the last such rider wins.
     */
    String standbyContact = null;
    String standbyContactPhone = null;
    CreaterOrderBody body;
    LoginModel loginModel;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_msg;
    }

    @Override
    protected AddMsgPresenter createPresenter() {
        return new AddMsgPresenter();
    }

    @Override
    protected void initView() {
        // EventBus refuses to register the same subscriber twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(AddMsgActivity.this)) {
            EventBus.getDefault().register(AddMsgActivity.this);
        }

        // Must run before the holders below are built, because they receive money, mIsRebook,
        // existMeet, existGive, the sites and planId as they are at this point.
        ARouter.getInstance().inject(this);

        loginModel = (LoginModel) X.user().getUserInfo();

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
        tvStartArea = (TextView) findViewById(R.id.tv_start_area);
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        tvEndArea = (TextView) findViewById(R.id.tv_end_area);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvLicensePlate = (TextView) findViewById(R.id.tv_license_plate);
        tvStar = (TextView) findViewById(R.id.tv_star);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        tvRebook = (TextView) findViewById(R.id.tv_rebook);

        mXRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        tvHint = (TextView) findViewById(R.id.tv_ride_hint);

        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(linearLayout);
        mXRecyclerView.getAdapter().bindHolder(new RiderHolder(money, mIsRebook));
        // The footer holder gets booleans built from the site flags: it is true only when
        // getIsStart() or getIsEnd() equals 1.
        mXRecyclerView.getAdapter().bindHolder(new FooterRiderHolder(existMeet, existGive, mStartSite.getIsStart() == 1, mEndSite.getIsEnd() == 1, mIsRebook, planId));
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder());

        if (!mIsRebook) {
            tvRebook.setText("立即预定");
            // A new booking must not carry an earlier order id, so orderId is cleared unless this
            // is a rebooking.
            orderId = null;
        } else {
            tvRebook.setText("确认改签");
        }

        // Seeds mMoney from the fare; if the string does not parse, mMoney keeps its previous
        // value of 0.
        try {
            mMoney = Double.parseDouble(TextUtils.isEmpty(money) ? "0.00" : money);
        } catch (NumberFormatException e) {

        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(money)) {
            money = "0.00";
        }

        // When order details were passed in, each passenger becomes a checked rider row with its
        // seats and fare.
        if (mDetailModel != null && !EmptyUtils.isEmpty(mDetailModel.getPassengerList())) {
            for (BusOrderDetailModel.PassengerListBean model : mDetailModel.getPassengerList()) {
                AddRiderModel addRiderModel = new AddRiderModel();
                addRiderModel.setChecked(true);
                addRiderModel.setName(model.getPassengerName());
                addRiderModel.setPhone(model.getPassengerPhone());
                addRiderModel.setIdCard(model.getIdCard());
                List<ChooseSeatModel> chooseSeatModelList = new ArrayList<>();
                // A seat string such as "3,5" becomes seat numbers 3 and 5, and "7" becomes a
                // single seat 7; empty pieces such as the one after a trailing comma are skipped.
                if (!TextUtils.isEmpty(model.getSeats())) {
                    if (model.getSeats().contains(",")) {
                        String seats[] = TextUtils.split(model.getSeats(), ",");
                        for (String seat : seats) {
                            if (!TextUtils.isEmpty(seat)) {
                                ChooseSeatModel seatModel = new ChooseSeatModel();
                                seatModel.setSeatNumber(Integer.parseInt(seat));
                                chooseSeatModelList.add(seatModel);
                            }
                        }
                    } else {
                        ChooseSeatModel seatModel = new ChooseSeatModel();
                        seatModel.setSeatNumber(Integer.parseInt(model.getSeats()));
                        chooseSeatModelList.add(seatModel);
                    }
                }
                addRiderModel.setSeats(chooseSeatModelList);
                addRiderModel.setMoney("" + model.getMoney());
                // Builds the comma-joined name and phone strings: the first passenger starts them
                // and each later passenger is appended after a comma.
                if (TextUtils.isEmpty(name)) {
                    name = model.getPassengerName();
                    phone = model.getPassengerPhone();
                } else {
                    name += "," + model.getPassengerName();
                    phone += "," + model.getPassengerPhone();
                }
                mData.add(addRiderModel);
            }
        }

        FooterRiderModel model = new FooterRiderModel();
        // For example, money "120.5" sets mTotalMoney to 120.5 and shows "￥120.5"; if parsing
        // fails, the footer total is 0 but mTotalMoney keeps its old value.
        try {
            mTotalMoney = Double.parseDouble(TextUtils.isEmpty(money) ? "0.00" : money);
            model.setTotalMoney(mTotalMoney);
        } catch (Exception e) {
            model.setTotalMoney(0);
        }
        tvTotalMoney.setText("￥" + mTotalMoney);
        mFooterData.add(model);
        // The footer holds the sites as well as the totals.
        mFooterData.get(0).setStartSite(mStartSite);
        mFooterData.get(0).setEndSite(mEndSite);
        // Riders go to section 0 and the footer model to section 1. The event handlers refresh
        // these same indices.
        mXRecyclerView.getAdapter().setData(0, mData);
        mXRecyclerView.getAdapter().setData(1, mFooterData);

        tvStartAddress.setText(mStartSite.getSiteName());
        tvEndAddress.setText(mEndSite.getSiteName());
        tvTime.setText(mTime);

        // The reply arrives in getDriverInfo, which fills the driver card and enables the call
        // button.
        mPresenter.getDriverInfo(mDriverId + "");


        // Starts the departure-hint check one second from now; it then repeats every second from
        // inside the runnable.
        mHandler.postDelayed(runnable, 1000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(AddMsgActivity.this)) {
            EventBus.getDefault().unregister(AddMsgActivity.this);
        }

        try {
            // Removing the callbacks stops the runnable from reposting itself after the activity
            // is gone.
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {

        }
    }

    /**
     * Delivered on the main thread because every branch touches views or the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity myEventEntity) {
        if (myEventEntity != null) {
            if (myEventEntity.getType() == 100117) {
                // The 100117 payload replaces the rider list outright, so riders from initData
                // that are not in it are dropped.
                mData = (List<AddRiderModel>) myEventEntity.getData();
                if (!EmptyUtils.isEmpty(mData)) {
                    for (AddRiderModel model : mData) {
                        if (!TextUtils.isEmpty(model.getName2())) {
                            standbyContact = model.getName2();
                        }

                        if (!TextUtils.isEmpty(model.getPhone2())) {
                            standbyContactPhone = model.getPhone2();
                        }
                    }
                }
                mXRecyclerView.getAdapter().setData(0, mData);
                addMoney();
            } else if (myEventEntity.getType() == 100119) {
                // A 100119 event carries a picked coupon. Its scope must be "1" or "3". With
                // isLimit 1 there is no minimum-spend check; otherwise useLimit must not exceed
                // mMoney.
                MyCouponModel model = (MyCouponModel) myEventEntity.getData();
                if (model != null) {
                    if (TextUtils.equals(model.getScope(), "3") || TextUtils.equals(model.getScope(), "1")) {
                        if (model.getIsLimit() == 1) {
                            // A fixed-amount coupon (typeId 2) is refused when it would cover the
                            // whole fare; for example, mMoney 30 with a 30 coupon is refused.
                            if (model.getTypeId() == 2 && mMoney <= model.getMoney()) {
                                XToastUtil.showToast("当前无法使用该优惠券");
                                return;
                            }

                            if (!EmptyUtils.isEmpty(mFooterData)) {
                                mFooterData.get(0).setCouponId(model.getId());
                                if (model.getTypeId() == 2) {
                                    // typeId 2 is labelled as an amount off and typeId 3 as a
                                    // discount rate; any other type keeps the previous label.
                                    mFooterData.get(0).setCouponMsg(model.getMoney() + "元优惠券");
                                } else if (model.getTypeId() == 3) {
                                    mFooterData.get(0).setCouponMsg(model.getMoney() + "折优惠券");
                                }
                                mFooterData.get(0).setCoupon(model);
                                mXRecyclerView.getAdapter().setData(1, mFooterData);
                            }
                            calculationTotalMoney();
                        } else {
                            // For example, useLimit 50 with mMoney 40 shows the minimum-spend
                            // toast and leaves the coupon unapplied.
                            if (model.getUseLimit() <= mMoney) {
                                if (model.getTypeId() == 2 && mMoney <= model.getMoney()) {
                                    XToastUtil.showToast("当前无法使用该优惠券");
                                    return;
                                }

                                if (!EmptyUtils.isEmpty(mFooterData)) {
                                    mFooterData.get(0).setCouponId(model.getId());
                                    if (model.getTypeId() == 2) {
                                        mFooterData.get(0).setCouponMsg(model.getMoney() + "元优惠券");
                                    } else if (model.getTypeId() == 3) {
                                        mFooterData.get(0).setCouponMsg(model.getMoney() + "折优惠券");
                                    }
                                    mFooterData.get(0).setCoupon(model);
                                    mXRecyclerView.getAdapter().setData(1, mFooterData);
                                }
                                calculationTotalMoney();
                            } else {
                                XToastUtil.showToast("满" + model.getUseLimit() + "元才可以使用该优惠券哦");
                            }
                        }
                    } else {
                        XToastUtil.showToast("您只能使用机场专线优惠券哦");
                    }
                }
            } else if (myEventEntity.getType() == 100120) {
                if (TextUtils.equals(myEventEntity.getMsg(), "meetAddress")) {
                    if (!EmptyUtils.isEmpty(mFooterData)) {
                        mFooterData.get(0).setMeetAddress((AddressModel) myEventEntity.getData());
                        // The price request is asynchronous; getMeetOrGiveMoney writes the
                        // returned price onto this address and recomputes.
                        mPresenter.getCommutingPrice(mFooterData.get(0).getMeetAddress().getDistance(), mFooterData.get(0).getMeetNum(), true);
                    }
                } else if (TextUtils.equals(myEventEntity.getMsg(), "giveAddress")) {
                    if (!EmptyUtils.isEmpty(mFooterData)) {
                        mFooterData.get(0).setGiveAddress((AddressModel) myEventEntity.getData());
                        mPresenter.getCommutingPrice(mFooterData.get(0).getGiveAddress().getDistance(), mFooterData.get(0).getGiveNum(), false);
                    }
                }

                // Runs before the price reply arrives, so it uses whatever money the new
                // AddressModel already carries until getMeetOrGiveMoney recomputes.
                calculationTotalMoney();
            } else if (myEventEntity.getType() == 100138) {
                if (myEventEntity.getData() != null) {
                    // A 100138 event carries true for the meet service and false for the give
                    // service. It reprices the service when an address exists and otherwise only
                    // recomputes the totals.
                    boolean isMeet = (boolean) myEventEntity.getData();
                    if (isMeet) {
                        if (mFooterData.get(0).getMeetAddress() != null) {
                            mPresenter.getCommutingPrice(mFooterData.get(0).getMeetAddress().getDistance(), mFooterData.get(0).getMeetNum(), isMeet);
                        } else {
                            addMoney();
                        }
                    } else {
                        if (mFooterData.get(0).getGiveAddress() != null) {
                            mPresenter.getCommutingPrice(mFooterData.get(0).getGiveAddress().getDistance(), mFooterData.get(0).getGiveNum(), isMeet);
                        } else {
                            addMoney();
                        }
                    }
                }
            } else if (myEventEntity.getType() == 100121) {
                mPresenter.doEndorseBusOrder(orderId);
            }
        }
    }

    /**
     * Rebuilds mMoney from the rider fares: for example, riders "60" and "45.5" give 105.5, and a
     * fare that does not parse adds nothing. With no riders it falls back to the injected fare.
     */
    private void addMoney() {
        mMoney = 0;
        if (!EmptyUtils.isEmpty(mData)) {
            for (AddRiderModel model : mData) {
                try {
                    mMoney += Double.parseDouble(TextUtils.isEmpty(model.getMoney()) ? "0.00" : model.getMoney());
                } catch (NumberFormatException e) {

                }
            }
        } else {
            try {
                mMoney = Double.parseDouble(TextUtils.isEmpty(money) ? "0.00" : money);
            } catch (NumberFormatException e) {

            }
        }

        // Writes the base fare into the footer before the totals are recomputed.
        if (!EmptyUtils.isEmpty(mFooterData)) {
            mFooterData.get(0).setTotalMoney(mMoney);
            mXRecyclerView.getAdapter().setData(1, mFooterData);
        }
        calculationTotalMoney();
    }

    /**
     * Adds the meet and give prices to the fare, but only when the service is switched on and has
     * an address, and then applies the coupon. Requires mFooterData to hold its model.
     */
    private void calculationTotalMoney() {
        double meetMoney = 0;
        if (mFooterData.get(0).isMeet() && mFooterData.get(0).getMeetAddress() != null) {
            meetMoney = mFooterData.get(0).getMeetAddress().getMoney();
        }

        double giveMoney = 0;
        if (mFooterData.get(0).isGive() && mFooterData.get(0).getGiveAddress() != null) {
            giveMoney = mFooterData.get(0).getGiveAddress().getMoney();
        }

        if (mFooterData.get(0).getCoupon() != null) {
            double couponMoney = mFooterData.get(0).getCoupon().getMoney();
            if (mFooterData.get(0).getCoupon().getTypeId() == 2) {
                // Fixed coupon: for example, mMoney 100, a 20 coupon and a 15 meet price give 100
                // - 20 + 15 = 95.
                mTotalMoney = Double.parseDouble(NumberUtils.getNewDoubleString(mMoney - couponMoney + meetMoney + giveMoney, 2));
            } else if (mFooterData.get(0).getCoupon().getTypeId() == 3) {
                if (couponMoney > 0) {
                    if (couponMoney == 10) {
                        mTotalMoney = Double.parseDouble(NumberUtils.getNewDoubleString(mMoney + meetMoney + giveMoney, 2));
                    } else {
                        // Discount coupons count in tenths and apply only to the fare: for
                        // example, rate 8 on mMoney 100 with a 15 meet price gives 80 + 15 = 95. A
                        // rate of 10, or 0 or less, leaves the fare unchanged.
                        mTotalMoney = Double.parseDouble(NumberUtils.getNewDoubleString(couponMoney * mMoney / 10.0 + meetMoney + giveMoney, 2));
                    }
                } else {
                    mTotalMoney = Double.parseDouble(NumberUtils.getNewDoubleString(mMoney + meetMoney + giveMoney, 2));
                }
            } else {
                mTotalMoney = Double.parseDouble(NumberUtils.getNewDoubleString(mMoney + meetMoney + giveMoney, 2));
            }
        } else {
            mTotalMoney = Double.parseDouble(NumberUtils.getNewDoubleString(mMoney + meetMoney + giveMoney, 2));
        }

        // The total never drops below 0.01, even when a coupon exceeds fare plus services.
        if (mTotalMoney <= 0) {
            mTotalMoney = 0.01;
        }
        tvTotalMoney.setText("￥" + mTotalMoney);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Passes the current riders' joined names and phones to the add-rider screen; its result
        // comes back as a 100117 event.
        if (id == R.id.tv_add) {
            ARouter.getInstance()
                    .build("/ShuttleBus/AddNewRiderActivity")
                    .withString("planId", planId)
                    .withString("mobile", phone)
                    .withString("name", name)
                    .withSerializable("startSite", mStartSite)
                    .withSerializable("endSite", mEndSite)
                    .withBoolean("isRealName", isRealName)
                    .withBoolean("rebook", mIsRebook)
                    .navigation();
        } else if (id == R.id.tv_rebook) {
            // Does not submit the order: the reply shows the notice dialog, and only confirmDialog
            // builds and sends the order.
            mPresenter.getFileData(mFileType);
        } else if (id == R.id.tv_call) {
            AddMsgActivity addMsgActivity = this;
            // The phone call runs only when the permission is granted and driver info has already
            // arrived; otherwise the tap does nothing.
            mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(b -> {
                if (b && mDriverInfo != null) {
                    IntentUtils.CallPhone(addMsgActivity, mDriverInfo.getPhone(), false);
                }
            });
        }
    }

    /**
     * 组装数据
     */
    private void resetOrderData() {
        // A fresh body is created on every attempt. Each check below nulls it on failure, so
        // confirmDialog sends nothing.
        body = new CreaterOrderBody();

        if (EmptyUtils.isEmpty(mData)) {
            XToastUtil.showToast("请添加乘车人");
            body = null;
            return;
        }

        // 乘车人信息
        CreaterOrderBody.PassengerBean passengerBean = new CreaterOrderBody.PassengerBean();
        // Passenger fields come from the first entry of mData.
        passengerBean.setPassengerName(mData.get(0).getName());
        passengerBean.setPassengerPhone(mData.get(0).getPhone());
        // The ID card number is sent only in real-name mode; otherwise the field is set to null.
        if (isRealName) {
            passengerBean.setIdCard(mData.get(0).getIdCard());
        } else {
            passengerBean.setIdCard(null);
        }

        String seats = "";
        if (EmptyUtils.isEmpty(mData.get(0).getSeats())) {
            XToastUtil.showToast("请选择乘车人座位");
            body = null;
            return;
        }
        // Seats are joined with commas and the trailing comma is cut off: seats 3 and 5 give
        // "3,5," and then "3,5".
        for (ChooseSeatModel model : mData.get(0).getSeats()) {
            seats += model.getSeatNumber() + ",";
        }
        if (!TextUtils.isEmpty(seats)) {
            seats = seats.substring(0, seats.length() - 1);
        }
        passengerBean.setSeats(seats);
        try {
            // A rider fare that does not parse is sent as 0.
            passengerBean.setMoney(Double.parseDouble(mData.get(0).getMoney()));
        } catch (NumberFormatException e) {
            passengerBean.setMoney(0);
        }

        String passenger = null;
        try {
            // The passenger goes into the body as a JSON string; if serialization fails, passenger
            // stays null and the body is still sent.
            passenger = XJsonUtils.getObjectMapper().writeValueAsString(passengerBean);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        body.setPassenger(passenger);
        // 备用联系人电话
        body.setStandbyContact(standbyContact);
        body.setStandbyContactPhone(standbyContactPhone);

        // 上车点
        body.setUpSiteId(mStartSite.getSiteId());
        // 下车点
        body.setDownSiteId(mEndSite.getSiteId());
        // 是否接服务
        body.setIsMeet(mFooterData.get(0).isMeet() ? 1 : 0);
        if (mFooterData.get(0).isMeet()) {
            // 接服务预计时间（分钟）
            if (mFooterData.get(0).getMeetAddress() == null) {
                XToastUtil.showToast("请添加接服务地址人数");
                body = null;
                return;
            }
            // The cast to int truncates the duration, so 12.8 minutes is sent as "12".
            body.setExpectMeetMinutes(((int) mFooterData.get(0).getMeetAddress().getDuration()) + "");
            // 接服务上车点
            body.setMeetCity(mFooterData.get(0).getMeetAddress().getCity());
            body.setMeetStartStation(mFooterData.get(0).getMeetAddress().getAddRess());
            // 接服务价格
            body.setMeetMoney(mFooterData.get(0).getMeetAddress().getMoney());
            // 接服务人数
            body.setMeetNum(mFooterData.get(0).getMeetNum());
            // 接服务上车点经纬度
            if (mFooterData.get(0).getMeetAddress().getLatLng() == null || TextUtils.isEmpty(mFooterData.get(0).getMeetAddress().getAddRess())) {
                XToastUtil.showToast("未获取到当前接服务地址");
                body = null;
                return;
            }
            // Sent as "latitude,longitude", each passed through getNewDoubleStringSub with 6.
            body.setMeetStartLonlat(NumberUtils.getNewDoubleStringSub(mFooterData.get(0).getMeetAddress().getLatLng().latitude, 6) + "," + NumberUtils.getNewDoubleStringSub(mFooterData.get(0).getMeetAddress().getLatLng().longitude, 6));
            if (mFooterData.get(0).getMeetNum() <= 0) {
                XToastUtil.showToast("请添加接服务人数");
                body = null;
                return;
            }
        }
        // 是否送服务
        body.setIsGive(mFooterData.get(0).isGive() ? 1 : 0);
        if (mFooterData.get(0).isGive()) {
            if (mFooterData.get(0).getGiveAddress() == null) {
                XToastUtil.showToast("请添加送服务地址人数");
                body = null;
                return;
            }
            // 送服务上车点
            body.setGiveCity(mFooterData.get(0).getGiveAddress().getCity());
            body.setGiveStartStation(mFooterData.get(0).getGiveAddress().getAddRess());
            // 送服务价格
            body.setGiveMoney(mFooterData.get(0).getGiveAddress().getMoney());
            // 送服务人数
            body.setGiveNum(mFooterData.get(0).getGiveNum());
            // 送服务上车点经纬度
            if (mFooterData.get(0).getGiveAddress().getLatLng() == null || TextUtils.isEmpty(mFooterData.get(0).getGiveAddress().getAddRess())) {
                XToastUtil.showToast("未获取到当前送服务地址");
                body = null;
                return;
            }
            body.setGiveStartLonlat(NumberUtils.getNewDoubleStringSub(mFooterData.get(0).getGiveAddress().getLatLng().latitude, 6) + "," + NumberUtils.getNewDoubleStringSub(mFooterData.get(0).getGiveAddress().getLatLng().longitude, 6));
            if (mFooterData.get(0).getGiveNum() <= 0) {
                XToastUtil.showToast("请添加送服务人数");
                body = null;
                return;
            }
        }

        // 手机号
        body.setPhone(loginModel.getPhone());
        // 排班计划id
        body.setPlanId(planId);
        // 优惠券id
        double couponMonet = 0;
        if (mFooterData.get(0).getCoupon() != null) {
            body.setCouponUserId(mFooterData.get(0).getCoupon().getCouponUserId());
            // 优惠券金额
            couponMonet = mFooterData.get(0).getCoupon().getMoney();
            if (mFooterData.get(0).getCoupon().getTypeId() == 3) {
                // Turns a discount rate into the amount saved: mMoney 100 at rate 8 saves 100 - 80
                // = 20.
                couponMonet = couponMonet > 0 ? mMoney - couponMonet * mMoney / 10.0 : 0;
            }
        }
        // money is the fare after the coupon, without services, and never below 0.01; total is the
        // displayed mTotalMoney, which includes services.
        body.setMoney((mMoney - couponMonet <= 0 ? 0.01 : mMoney - couponMonet));
        // 订单总价
        body.setTotal(Double.parseDouble(NumberUtils.getNewDoubleString(mTotalMoney, 2)));
        // 订单id，（改签时）
        if (mIsRebook) {
            // The order id is attached only when rebooking; outside rebooking initView already
            // cleared it.
            body.setBusOrderId(orderId);
        }
    }

    @Override
    public void getOrderDetail(BusOrderDetailModel model) {
    }

    @Override
    public void getDriverInfo(DriverInfoModel model) {
        if (model != null) {
            // Kept so that the call button can read the driver's phone.
            mDriverInfo = model;
            tvName.setText(model.getName());
            tvLicensePlate.setText(model.getCarNum());
            ratingBar.setRating((float) model.getScore());
            tvStar.setText(model.getScore() + "");

            X.image().loadCenterImage(this, model.getHeardImg(), ivHeader, R.mipmap.default_head);
        }
    }

    @Override
    public void getFileData(FileDataModel data) {
        // The dialog is created once and reused. When data is null it is shown with whatever title
        // and content it already had.
        if (mRideYouKnowDialog == null) {
            mRideYouKnowDialog = new RideYouKnowDialog(this, this);
        }
        if (data != null) {
            mRideYouKnowDialog.setmTitle(data.getTitle());
            mRideYouKnowDialog.setmContent(data.getContent());
        }
        mRideYouKnowDialog.show();
    }

    @Override
    public void preEndorseBus(int sourceType, double money) {
        // Source type 1 opens the pay screen with the returned amount; type 2 endorses the order
        // straight away. Other values do nothing.
        if (sourceType == 1) {
            ARouter.getInstance()
                    .build("/main/app/PayActivity")
                    .withBoolean("isPay", true)
                    .withBoolean("reBook", mIsRebook)
                    .withBoolean("isHome", false)
                    .withDouble("payMoney", money)
                    .withString("orderId", orderId)
                    .navigation();
        } else if (sourceType == 2) {
            mPresenter.doEndorseBusOrder(orderId);
        }
    }

    @Override
    public void getMeetOrGiveMoney(double money, boolean isMeet) {
        if (isMeet) {
            // Assumes the matching address is set, which holds because prices are only requested
            // after an address is stored.
            mFooterData.get(0).getMeetAddress().setMoney(Double.parseDouble(NumberUtils.getNewDoubleString(money, 2)));
        } else {
            mFooterData.get(0).getGiveAddress().setMoney(Double.parseDouble(NumberUtils.getNewDoubleString(money, 2)));
        }

        // addMoney also recomputes the coupon and service total, so the new service price reaches
        // tvTotalMoney.
        addMoney();

        mXRecyclerView.getAdapter().setData(1, mFooterData);
    }

    @Override
    public void confirmDialog() {
        // 点击确认
        resetOrderData();
        // 下单请求
        if (body != null) {
            // A null body means a check in resetOrderData failed and has already shown its toast.
            if (!mIsRebook) {
                mPresenter.creatOrder(body);
            } else {
                mPresenter.preEndorseBusOrder(body);
            }
        }
    }

    @Override
    public void cancelDialog() {

    }

    /**
     * Created as a field initializer, so it is bound to the thread that builds the activity and
     * the runnable runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Counts the one-second ticks the departure hint has stayed visible.
     */
    private int showHintTime = 0;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Date date = null;
            // Tries "yyyy-MM-dd HH:mm:ss", then "yyyy-MM-dd HH:mm" with ":00" appended, then a
            // bare "yyyy-MM-dd".
            if (XDateUtil.isLegalDate(mTime, "yyyy-MM-dd HH:mm:ss")) {
                date = XDateUtil.getDateByFormat(mTime, "yyyy-MM-dd HH:mm:ss");
            } else if (XDateUtil.isLegalDate(mTime, "yyyy-MM-dd HH:mm")) {
                date = XDateUtil.getDateByFormat(mTime + ":00", "yyyy-MM-dd HH:mm:ss");
            } else {
                date = XDateUtil.getDateByFormat(mTime, "yyyy-MM-dd");
            }

            if (date != null) {
                long mTimeTemp = date.getTime();
                // Shows the hint once departure is 30 minutes away or less: for a 10:00 departure
                // at 9:35, 9:35 plus 30 minutes is 10:05, which is at or after 10:00.
                if ((System.currentTimeMillis() + 30 * 60 * 1000) >= mTimeTemp) {
                    if (tvHint.getVisibility() == View.GONE) {
                        tvHint.setVisibility(View.VISIBLE);
                    }

                    if (tvHint.getVisibility() == View.VISIBLE) {
                        showHintTime++;
                    }
                } else {
                    tvHint.setVisibility(View.GONE);
                }
                // After 60 visible ticks, about a minute, the hint is hidden and the runnable
                // stops reposting.
                if (showHintTime >= 60) {
                    tvHint.setVisibility(View.GONE);
                    mHandler.removeCallbacks(this);
                    return;
                }
            }

            // If mTime cannot be parsed, date stays null and the check keeps repeating every
            // second until onDestroy removes it.
            mHandler.postDelayed(this, 1000);
        }
    };
}
