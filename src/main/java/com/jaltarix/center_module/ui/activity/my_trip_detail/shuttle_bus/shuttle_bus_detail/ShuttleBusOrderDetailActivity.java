/*
 * Shows one airport-shuttle order and lets the user pay, refund, rebook, cancel the pick-up or
 * drop-off leg, and call a driver. ARouter injection in initView fills orderId, orderType and
 * mIsHome. On every resume, orderType decides which presenter fetch runs, and getOrderDetail
 * stores the model and renders it through setDetail. A refund takes two steps. First, returnTickes
 * or an EventBus event of type 100128 stores mTickesModel and asks the presenter for a fee value.
 * Then getMoneyValue shows a confirm dialog, and returnSuccess navigates according to the stored
 * request type. A Handler-posted runnable counts down the payment window in mPayTime, and
 * onDestroy removes it and unregisters from EventBus.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.shuttle_bus.shuttle_bus_detail;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.LCardView;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.IntentUtils;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo.OrderCancelSubmitInfoActivity;
import com.jaltarix.center_module.ui.holder.SeatNumHolder;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.LineSearchModel;
import com.jaltarix.res_image.java_bean.ReturnTickesModel;
import com.jaltarix.res_image.utils.UpdateTextColor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/center/module/ShuttleBusOrderDetailActivity", name = "机场专线 订单详情")
public class ShuttleBusOrderDetailActivity extends BaseActivity<ShuttleBusOrderDetailPresenter> implements ShuttleBusOrderDetailView {
    private TextView tvRidingCode;//车票码
    private TextView tvTitle;
    private TextView tvOrderNum;//订单编号
    private TextView tvState;//状态
    /**
     * initView binds this to the pick-up (meet) address view, not to a route start.
     */
    private TextView tvStart;//起始地
    private TextView tvStartArea;//起始地区域
    /**
     * initView binds this to the drop-off (give) address view.
     */
    private TextView tvEnd;//目的地
    private TextView tvEndArea;//目的地区域
    private TextView tvTime;//发车时间
    private TextView tvTicketPrice;//票价
    private TextView tvDiscountPrice;//优惠
    private TextView tvTransferFee;//接送费用
    private TextView tvPayMoney;//实付款

    private TextView tvGoPay;//立即支付
    private TextView tvReturn;//退票
    private TextView tvRebook;//改签

    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private TextView tvStartAddress2;
    private TextView tvEndAddress2;
    private TextView tvTotalMoney;//总计

    private XRecyclerView mXRecyclerView;
    /**
     * setDetail replaces this with the model's passenger list, which may be null. The initial
     * empty list matters only before the first detail arrives.
     */
    private List<BusOrderDetailModel.PassengerListBean> mData = new ArrayList<>();

    private TextView tvStandbyContact;
    private LCardView cardMeetGive;
    private LinearLayout llMeet;
    private TextView tvNumMeet;
    private TextView tvMeetMoney;
    private TextView tvCancelMeet;
    private ImageView ivHeadMeet;
    private TextView tvNameMeet;
    private LinearLayout llMsgMeet;//上车司机信息
    private TextView tvMeetStatus;

    private LinearLayout llGive;
    private TextView tvNumGive;
    private TextView tvGiveMoney;
    private TextView tvCancelGive;
    private ImageView ivHeadGive;
    private TextView tvNameGive;
    private LinearLayout llMsgGive;//送车司机信息
    private TextView tvGiveStatus;

    /**
     * This is null until the first getOrderDetail call. The rebook and refund click branches test
     * for that before using it.
     */
    private BusOrderDetailModel mDetailModel;
    /**
     * This is created while the activity is constructed on the main thread, so the countdown
     * runnable updates views on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Remaining seconds of the payment window, taken from the model's expireTime. The pay button
     * only navigates while this is above 0.
     */
    private long mPayTime = 0;
    private long minute = 0;
    private long second = 0;
    /**
     * The pending refund request: its type (1 whole order, 3 pick-up leg, 4 drop-off leg), order
     * id and start time. getMoneyValue and returnSuccess read it.
     */
    private ReturnTickesModel mTickesModel;
    private int cancelType = 1;
    /**
     * Read once in initView. Its id is sent as the user id when a refund is confirmed.
     */
    private LoginModel loginModel;

    @Override
    protected int getLayout() {
        return R.layout.activity_shuttle_bus_order_detail;
    }

    @Override
    protected ShuttleBusOrderDetailPresenter createPresenter() {
        return new ShuttleBusOrderDetailPresenter();
    }

    @Override
    protected void initView() {
        // Must run before onResume reads orderId and orderType to choose the fetch.
        ARouter.getInstance().inject(this);
        loginModel = (LoginModel) X.user().getUserInfo();
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvRidingCode = findViewById(R.id.tv_riding_code);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvState = findViewById(R.id.tv_state);

        tvStartAddress = findViewById(R.id.tv_start_address);
        tvStartArea = findViewById(R.id.tv_start_area);
        tvEndAddress = findViewById(R.id.tv_end_address);

        tvEndArea = findViewById(R.id.tv_end_area);
        tvTime = findViewById(R.id.tv_time);
        tvTicketPrice = findViewById(R.id.tv_ticket_price);
        tvDiscountPrice = findViewById(R.id.tv_discount_price);
        tvTransferFee = findViewById(R.id.tv_transfer_fee);
        tvPayMoney = findViewById(R.id.tv_pay_money);

        tvStartAddress2 = findViewById(R.id.tv_start_address2);
        tvEndAddress2 = findViewById(R.id.tv_end_address2);

        tvReturn = findViewById(R.id.tv_return);
        tvRebook = findViewById(R.id.tv_rebook);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        tvGoPay = findViewById(R.id.tv_go_pay);

        mXRecyclerView = findViewById(R.id.recyclerView);

        cardMeetGive = findViewById(R.id.card_meet_give);
        llMeet = findViewById(R.id.ll_meet);
        llGive = findViewById(R.id.ll_give);
        tvStart = findViewById(R.id.tv_meet_address);
        tvNumMeet = findViewById(R.id.tv_meet_people);
        tvMeetMoney = findViewById(R.id.tv_meet_money);
        tvCancelMeet = findViewById(R.id.tv_cancel_meet);

        tvEnd = findViewById(R.id.tv_give_address);
        tvNumGive = findViewById(R.id.tv_give_people);
        tvGiveMoney = findViewById(R.id.tv_give_money);
        tvCancelGive = findViewById(R.id.tv_cancel_give);

        ivHeadMeet = findViewById(R.id.iv_head_meet);
        ivHeadGive = findViewById(R.id.iv_head_give);

        tvNameMeet = findViewById(R.id.tv_name_meet);
        tvNameGive = findViewById(R.id.tv_name_give);

        llMsgGive = findViewById(R.id.ll_drivermsg_give);
        llMsgMeet = findViewById(R.id.ll_drivermsg_meet);

        tvGiveStatus = findViewById(R.id.tv_give_status);
        tvMeetStatus = findViewById(R.id.tv_meet_status);

        tvStandbyContact = findViewById(R.id.tv_name2);
        // Each passenger row uses SeatNumHolder. NoDataDefaultHolder is shown when the passenger
        // list set in setDetail is empty.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(manager);
        mXRecyclerView.getAdapter().bindHolder(new SeatNumHolder());
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xx_qs, "当前没有乘客订座哦"));

        // The back arrow appears only when showBack is set. Pressing it reaches the
        // android.R.id.home branch of onOptionsItemSelected.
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
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing the runnable stops a running countdown from rescheduling itself and touching
        // views after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        // Posts a MyEventEntity of type 100110 to other subscribers as this screen closes.
        EventBus.getDefault().post(new MyEventEntity(100110));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity entity) {
        if (entity == null) {
            return;
        }
        // A 100128 event carries a ReturnTickesModel built elsewhere. It starts the same fee query
        // as returnTickes, so getMoneyValue follows with this model.
        if (entity.getType() == 100128) {
            mTickesModel = (ReturnTickesModel) entity.getData();
            if (mTickesModel != null) {
                mPresenter.getReFundValue(mTickesModel.getTime(), mTickesModel.getType());
            }
        }
    }

    /**
     * The name values must match the extra keys read in the injector. orderId stays "" only if
     * injection never runs.
     */
    @Autowired(desc = "订单id", name = "id")
    String orderId = "";

    /**
     * 0 selects the to-pay fetch in onResume. Any other value selects the regular detail fetch.
     */
    @Autowired(desc = "订单状态", name = "type")
    int orderType = 0;

    /**
     * When true, gotoHome skips opening a main screen and only goes back.
     */
    @Autowired(desc = "是否不返回首页", name = "isHome")
    boolean mIsHome = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the order after returning from pay, rebook or cancel
        // screens.
        if (orderType != 0) {
            mPresenter.getBusOrderDetail(orderId);
        } else {
            mPresenter.getToPayBusOrderDetail(orderId);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_rebook) {//改签
            // Rebooking first looks up the line by its name. The lines found are handled in
            // getLine(List), which opens route selection.
            if (mDetailModel != null && mDetailModel.isEndorseFlag()) {
                mPresenter.getLine(mDetailModel.getLineName());
            } else {
                XToastUtil.showToast("该订单不支持改签");
            }
        } else if (id == R.id.tv_return) {//退票
            if (mDetailModel != null && mDetailModel.isRefundFlag()) {
                // Type 1 refunds the whole order, using this screen's orderId.
                returnTickes(1, orderId, mDetailModel.getStartTime());
            } else {
                XToastUtil.showToast("该订单不支持退票");
            }
        } else if (id == R.id.tv_go_pay) {//立即支付
            // After the countdown reaches 0, the tap does nothing. The pay screen receives the
            // amount actually paid, the order number and the riding code.
            if (mPayTime > 0) {
                ARouter.getInstance().build("/main/app/PayActivity")
                        .withBoolean("isPay", true)
                        .withDouble("payMoney", mDetailModel.getReallyMoney())
                        .withString("orderId", orderId)
                        .withString("orderNum", mDetailModel.getOrderNo())
                        .withString("code", mDetailModel.getCode())
                        .navigation();
            }
        } else if (id == R.id.tv_cancel_meet) {//取消接站单
            // Types 3 and 4 refund only the pick-up or drop-off leg, by that leg's own order id.
            // returnSuccess keeps the user on this screen for these types.
            if (mDetailModel.isMeetBusOrderRefundFlag()) {
                returnTickes(3, mDetailModel.getMeetBusOrderId() + "", mDetailModel.getStartTime());
            }
        } else if (id == R.id.tv_cancel_give) {//取消送站单
            if (mDetailModel.isGiveBusOrderRefundFlag()) {
                returnTickes(4, mDetailModel.getGiveBusOrderId() + "", mDetailModel.getStartTime());
            }
        } else if (id == R.id.iv_call_meet) {
            // The order's privacy status goes to callPhone, which combines it with the user's own
            // setting.
            callPhone(mDetailModel.getMeetDriverPhone(), mDetailModel.getPrivacyStatus());
        } else if (id == R.id.iv_call_give) {
            callPhone(mDetailModel.getGiveDriverPhone(), mDetailModel.getPrivacyStatus());
        }
    }

    private void callPhone(String phone, int privacyStatus) {
        ShuttleBusOrderDetailActivity activity = this;
        // CALL_PHONE is requested at runtime. Dialing happens only when the permission is granted;
        // a denial silently does nothing.
        mRxPermissions.request("android.permission.CALL_PHONE").subscribe(granted -> {
            if (granted) {
                LoginModel userInfo = (LoginModel) X.user().getUserInfo();
                // The privacy flag is true when the user's privacy status is "1" or the order's
                // status is 1. For example, a user with "0" and an order with 1 gives true.
                boolean flag = userInfo == null ? false : TextUtils.equals(userInfo.getPrivacyStatus(), "1");
                IntentUtils.CallPhone(activity, phone, flag || privacyStatus == 1);
            }
        });
    }

    /**
     * Every refund from this screen starts here. The stored model is what getMoneyValue and
     * returnSuccess act on after the fee query.
     */
    private void returnTickes(int type, String orderId, String time) {
        mTickesModel = new ReturnTickesModel();
        mTickesModel.setType(type);
        mTickesModel.setTime(time);
        mTickesModel.setOrderId(orderId);
        mPresenter.getReFundValue(mTickesModel.getTime(), mTickesModel.getType());
    }

    @Override
    public void getOrderDetail(BusOrderDetailModel mDetailModel) {
        // Only the latest model is kept, and setDetail redraws every section from it.
        this.mDetailModel = mDetailModel;
        setDetail();
    }

    @Override
    public void getMoneyValue(String money) {
        // An empty fee is treated as "0", so the dialog below uses the no-fee wording.
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        // Without a pending request, no dialog is shown.
        if (mTickesModel != null) {
            // The confirm callback sends the original fee string, not the parsed double.
            String value = money;
            SecondReturnHintDialog dialog = new SecondReturnHintDialog(mContext, new CallBack() {
                @Override
                public void confirmDialog() {
                    mPresenter.refundTicket(loginModel.getId() + "", mTickesModel.getOrderId(), value);
                }

                @Override
                public void cancelDialog() {
                }
            });
            // A string that does not parse leaves 0, which selects the no-fee text. For example,
            // "5" parses to 5.0, and the text then says a 5.0% handling fee is deducted.
            double value2 = 0;
            try {
                value2 = Double.parseDouble(money);
            } catch (Exception e) {
            }
            if (value2 <= 0) {
                dialog.setContent("确认将" + mDetailModel.getStartTime() + "," + mDetailModel.getUpSiteName() + "至"
                        + mDetailModel.getDownSiteName() + "的班线服务取消？车费余额将会原路返回你的账户。");
            } else {
                dialog.setContent("确认将" + mDetailModel.getStartTime() + "," + mDetailModel.getUpSiteName() + "至"
                        + mDetailModel.getDownSiteName() + "的班线服务取消？机场专线服务的费用将从车费金额里扣除"
                        + value2 + "%的手续费，剩余余额将会原路返回你的账户。");
            }
            dialog.setLeftMsg("取消");
            dialog.setRightMsg("确定");
            dialog.show();
        }
    }

    @Override
    public void returnSuccess() {
        if (mTickesModel != null) {
            // Leg refunds (3, 4) stay on this screen and open the cancel-info page with type "2".
            // A whole-order refund leaves this screen first and opens it with type "1".
            if (mTickesModel.getType() == 3 || mTickesModel.getType() == 4) {
                initData();
                mContext.startActivity(new Intent(mContext, OrderCancelSubmitInfoActivity.class)
                        .putExtra("id", orderId).putExtra("type", "2"));
            } else {
                mContext.onBackPressed();
                mContext.startActivity(new Intent(mContext, OrderCancelSubmitInfoActivity.class)
                        .putExtra("id", orderId).putExtra("type", "1"));
            }
        } else {
            // No pending request means nothing was refunded from this screen, so the method only
            // goes back.
            mContext.onBackPressed();
        }
    }

    @Override
    public void getLine(List<LineSearchModel> list) {
        // Only the first matching line is used. The current detail model travels along as "data",
        // with isRebook set to true.
        if (!EmptyUtils.isEmpty(list)) {
            ARouter.getInstance().build("/ShuttleBus/RouterSelectActivity")
                    .withString("id", list.get(0).getId())
                    .withString("orderId", orderId)
                    .withString("startAddress", list.get(0).getStartAddress())
                    .withString("endAddress", list.get(0).getEndAddress())
                    .withBoolean("isRebook", true)
                    .withSerializable("data", mDetailModel)
                    .navigation();
        }
    }

    /**
     * Every call redraws all sections, so views that earlier calls may have shown are reset first.
     */
    private void setDetail() {
        if (mDetailModel != null) {
            // Driver panels start hidden and are shown again only when the model carries driver
            // data.
            llMsgMeet.setVisibility(View.GONE);
            llMsgGive.setVisibility(View.GONE);
            if (!EmptyUtils.isEmpty(mData)) {
                mData.clear();
            }
            tvRidingCode.setText("乘车码：" + mDetailModel.getCode());
            tvOrderNum.setText("订单编号　　" + mDetailModel.getOrderNo());
            // The pay button starts hidden, and only the to-pay branch below shows it again.
            tvGoPay.setVisibility(View.GONE);

            // Updated only when both name and phone are present; otherwise the view keeps its
            // earlier text.
            if (!TextUtils.isEmpty(mDetailModel.getStandbyContact()) && !TextUtils.isEmpty(mDetailModel.getStandbyContactPhone())) {
                tvStandbyContact.setText(mDetailModel.getStandbyContactPhone() + "·" + mDetailModel.getStandbyContact());
            }
            // Status mapping: 0 means to pay, 1 to travel, 2 completed and 4 expired. 3 and any
            // other value display as cancelled.
            if (mDetailModel.getOrderType() == 0) {
                tvReturn.setVisibility(View.GONE);
                tvRebook.setVisibility(View.GONE);
                tvState.setText("待支付");
                tvGoPay.setVisibility(View.VISIBLE);
                tvReturn.setText("取消订单");

                if (!TextUtils.isEmpty(mDetailModel.getExpireTime())) {

                    // expireTime is seconds left to pay. For example, "125" gives minute 2 and
                    // second 5, so the button reads 立即支付(2分5秒). "45" gives minute 0, so the
                    // minutes part is dropped: 立即支付(45秒).
                    if (Long.parseLong(mDetailModel.getExpireTime()) > 0) {
                        tvGoPay.setVisibility(View.VISIBLE);
                        mPayTime = Long.parseLong(mDetailModel.getExpireTime());
                        minute = mPayTime / 60;
                        second = mPayTime % 60;
                        tvGoPay.setText("立即支付(" + (minute <= 0 ? "" : (minute + "分")) + second + "秒)");
                        // only one countdown may run at a time
                        mHandler.removeCallbacks(runnable);
                        mHandler.postDelayed(runnable, 1000);
                    } else {
                        tvGoPay.setVisibility(View.GONE);
                    }

                } else {
                    tvGoPay.setVisibility(View.GONE);
                }
            } else if (mDetailModel.getOrderType() == 1) {
                tvState.setText("待出行");
                tvReturn.setVisibility(View.VISIBLE);
                tvRebook.setVisibility(View.VISIBLE);
            } else if (mDetailModel.getOrderType() == 2) {
                tvState.setText("已完成");
                tvReturn.setVisibility(View.GONE);
                tvRebook.setVisibility(View.INVISIBLE);
            } else if (mDetailModel.getOrderType() == 4) {
                tvState.setText("已过期");
                tvReturn.setVisibility(View.GONE);
                tvRebook.setVisibility(View.INVISIBLE);
            } else {
                tvState.setText("已取消");
                tvReturn.setVisibility(View.GONE);
                tvRebook.setVisibility(View.INVISIBLE);
            }
            // These flags change only the button styling. The click handlers check the same flags
            // again before acting.
            if (mDetailModel.isRefundFlag()) {
                tvReturn.setTextColor(getResources().getColor(R.color.colorAccent));
                tvReturn.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
            } else {
                tvReturn.setTextColor(getResources().getColor(R.color.color_99));
                tvReturn.setBackgroundResource(R.drawable.shape_rect_4_color_99);
            }
            if (mDetailModel.isEndorseFlag()) {
                tvRebook.setTextColor(getResources().getColor(R.color.colorAccent));
                tvRebook.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
            } else {
                tvRebook.setTextColor(getResources().getColor(R.color.color_99));
                tvRebook.setBackgroundResource(R.drawable.shape_rect_4_color_99);
            }
            tvStartAddress.setText(mDetailModel.getStartAddress());
            tvEndAddress.setText(mDetailModel.getEndAddress());
            tvTime.setText(mDetailModel.getStartTime());
            tvTicketPrice.setText("￥" + NumberUtils.getNewDoubleString(mDetailModel.getBusPriceTotal(), 2));
            if (mDetailModel.getCouponMoney() > 0) {
                tvDiscountPrice.setText("-￥" + NumberUtils.getNewDoubleString(mDetailModel.getCouponMoney(), 2));
            } else {
                tvDiscountPrice.setText("￥" + NumberUtils.getNewDoubleString(mDetailModel.getCouponMoney(), 2));
            }
            // The transfer fee is the pick-up charge plus the drop-off charge.
            tvTransferFee.setText("￥" + NumberUtils.getNewDoubleString(mDetailModel.getMeetMoney() + mDetailModel.getGiveMoney(), 2));
            tvPayMoney.setText("￥" + NumberUtils.getNewDoubleString(mDetailModel.getReallyMoney(), 2));

            tvStartAddress2.setText(mDetailModel.getUpSiteName());
            tvEndAddress2.setText(mDetailModel.getDownSiteName());

            mData = mDetailModel.getPassengerList();
            double totalMoney = 0;
            // The total counts only when there are passengers; otherwise it shows 0. For example,
            // pick-up 10, drop-off 0 and bus 50 give 总计：￥60.00. The coupon is not subtracted.
            if (!EmptyUtils.isEmpty(mData)) {
                totalMoney += mDetailModel.getMeetMoney() + mDetailModel.getGiveMoney() + mDetailModel.getBusPriceTotal();
            }

            tvTotalMoney.setText("总计：￥" + NumberUtils.getNewDoubleString(totalMoney, 2));
            // The index of ￥ is 3, after "总计：", so the amount from the ￥ to the end is recolored.
            int indexOf = tvTotalMoney.getText().toString().indexOf("￥");
            tvTotalMoney.setText(UpdateTextColor.updateColor(tvTotalMoney.getText(), indexOf, tvTotalMoney.getText().toString().length(), getResources().getColor(R.color.color_ff9c00)));

            mXRecyclerView.getAdapter().setData(0, mData);

            // The pick-up/drop-off card is hidden only when neither address is present.
            if (TextUtils.isEmpty(mDetailModel.getMeetAddress()) && TextUtils.isEmpty(mDetailModel.getGiveAddress())) {
                cardMeetGive.setVisibility(View.GONE);
            } else {
                cardMeetGive.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mDetailModel.getMeetAddress())) {
                    llMeet.setVisibility(View.VISIBLE);
                    tvStart.setText(mDetailModel.getMeetAddress());
                    tvMeetMoney.setText("￥" + NumberUtils.getNewDoubleString(mDetailModel.getMeetMoney(), 2));
                    // A negative passenger count is displayed as 0.
                    tvNumMeet.setText("上车人数：" + (mDetailModel.getMeetNum() < 0 ? 0 : mDetailModel.getMeetNum()) + "人");
                    tvCancelMeet.setVisibility(View.GONE);
                    //接站
                    tvMeetStatus.setVisibility(View.GONE);
                    // The status tag is shown once any of driver name, photo or phone is present.
                    // The ongoing flag picks its text, and the switch below may overwrite it.
                    if (!TextUtils.isEmpty(mDetailModel.getMeetDriverName()) || !TextUtils.isEmpty(mDetailModel.getMeetDriverHeadImg()) || !TextUtils.isEmpty(mDetailModel.getMeetDriverPhone())) {
                        tvMeetStatus.setVisibility(View.VISIBLE);
                        if (mDetailModel.isMeetIsOngoing()) {
                            tvMeetStatus.setText("进行中");
                        } else {
                            tvMeetStatus.setText("待出行");
                        }
                    }

                    // This styling is set from the refund flag first, but case 1 of the switch can
                    // override it with grey.
                    if (mDetailModel.isMeetBusOrderRefundFlag()) {
                        tvCancelMeet.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        tvCancelMeet.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                    } else {
                        tvCancelMeet.setTextColor(mContext.getResources().getColor(R.color.color_66));
                        tvCancelMeet.setBackgroundResource(R.drawable.shape_rect_4_color_99);
                    }
                    // Leg state 1 shows a grey cancel button only while no driver is assigned.
                    // Tapping it still refunds only when isMeetBusOrderRefundFlag is true. States
                    // 2 and 3 override the status tag with completed or cancelled.
                    switch (mDetailModel.getMeetOrderType()) {
                        case 1:
                            if (TextUtils.isEmpty(mDetailModel.getMeetDriverName()) && TextUtils.isEmpty(mDetailModel.getMeetDriverHeadImg()) && TextUtils.isEmpty(mDetailModel.getMeetDriverPhone())) {
                                tvCancelMeet.setVisibility(View.VISIBLE);
                                tvCancelMeet.setText("取消");
                                tvCancelMeet.setTextColor(mContext.getResources().getColor(R.color.color_66));
                                tvCancelMeet.setBackgroundResource(R.drawable.shape_rect_4_color_99);
                            }
                            break;
                        case 2:
                            tvMeetStatus.setText("已完成");
                            tvMeetStatus.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            tvMeetStatus.setText("已取消");
                            tvMeetStatus.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }

                    // The driver panel shows when any one of name, photo or phone is present,
                    // matching the status-tag test above.
                    if (TextUtils.isEmpty(mDetailModel.getMeetDriverName()) && TextUtils.isEmpty(mDetailModel.getMeetDriverHeadImg()) && TextUtils.isEmpty(mDetailModel.getMeetDriverPhone())) {
                        llMsgMeet.setVisibility(View.GONE);
                    } else {
                        llMsgMeet.setVisibility(View.VISIBLE);
                        tvNameMeet.setText(mDetailModel.getMeetDriverName());
                        X.image().loadCircleImage(ivHeadMeet, mDetailModel.getMeetDriverHeadImg(), R.mipmap.default_head);
                    }

                } else {
                    llMeet.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mDetailModel.getGiveAddress())) {
                    llGive.setVisibility(View.VISIBLE);
                    tvEnd.setText(mDetailModel.getGiveAddress());
                    tvGiveMoney.setText("￥" + NumberUtils.getNewDoubleString(mDetailModel.getGiveMoney(), 2));
                    tvNumGive.setText("上车人数：" + (mDetailModel.getGiveNum() < 0 ? 0 : mDetailModel.getGiveNum()) + "人");
                    tvCancelGive.setVisibility(View.GONE);
                    //送站
                    tvGiveStatus.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mDetailModel.getGiveDriverName()) || !TextUtils.isEmpty(mDetailModel.getGiveDriverHeadImg()) || !TextUtils.isEmpty(mDetailModel.getGiveDriverPhone())) {
                        tvGiveStatus.setVisibility(View.VISIBLE);
                        if (mDetailModel.isGiveIsOngoing()) {
                            tvGiveStatus.setText("进行中");
                        } else {
                            tvGiveStatus.setText("待出行");
                        }
                    }

                    if (mDetailModel.isGiveBusOrderRefundFlag()) {
                        tvCancelGive.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        tvCancelGive.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                    } else {
                        tvCancelGive.setTextColor(mContext.getResources().getColor(R.color.color_66));
                        tvCancelGive.setBackgroundResource(R.drawable.shape_rect_4_color_99);
                    }
                    // Mirrors the pick-up switch: state 1 shows cancel only without a driver, and
                    // states 2 and 3 override the status text.
                    switch (mDetailModel.getGiveOrderType()) {
                        case 1:
                            if (TextUtils.isEmpty(mDetailModel.getGiveDriverName()) && TextUtils.isEmpty(mDetailModel.getGiveDriverHeadImg()) && TextUtils.isEmpty(mDetailModel.getGiveDriverPhone())) {
                                tvCancelGive.setVisibility(View.VISIBLE);
                                tvCancelGive.setText("取消");
                                tvCancelGive.setTextColor(mContext.getResources().getColor(R.color.color_66));
                                tvCancelGive.setBackgroundResource(R.drawable.shape_rect_2_color99);
                            }
                            break;
                        case 2:
                            tvGiveStatus.setText("已完成");
                            tvGiveStatus.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            tvGiveStatus.setText("已取消");
                            tvGiveStatus.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }

                    if (TextUtils.isEmpty(mDetailModel.getGiveDriverName()) && TextUtils.isEmpty(mDetailModel.getGiveDriverHeadImg()) && TextUtils.isEmpty(mDetailModel.getGiveDriverPhone())) {
                        llMsgGive.setVisibility(View.GONE);
                    } else {
                        llMsgGive.setVisibility(View.VISIBLE);
                        tvNameGive.setText(mDetailModel.getGiveDriverName());
                        X.image().loadCircleImage(ivHeadGive, mDetailModel.getGiveDriverHeadImg(), R.mipmap.default_head);
                    }
                } else {
                    llGive.setVisibility(View.GONE);
                }
            }
            // INVISIBLE keeps the rebook button's layout space when both buttons would otherwise
            // be GONE.
            if (tvReturn.getVisibility() == View.GONE && tvRebook.getVisibility() == View.GONE) {
                tvRebook.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each run subtracts one second, redraws the label and reschedules itself. For example,
     * mPayTime 61 becomes 60 and shows 1分0秒. The run that finds 0 hides the button and stops
     * rescheduling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mPayTime > 0) {
                mPayTime = mPayTime - 1;
                minute = mPayTime / 60;
                second = mPayTime % 60;
                tvGoPay.setText("立即支付(" + (minute <= 0 ? "" : (minute + "分")) + second + "秒)");
                mHandler.postDelayed(this, 1000);
            } else {
                tvGoPay.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow goes through gotoHome instead of default up navigation.
        if (item.getItemId() == android.R.id.home) {
            gotoHome();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is diverted to gotoHome and is not passed to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoHome();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void gotoHome() {
        // Unless mIsHome is set, the main screen is opened first. The "isFreeRide" preference
        // equal to "2" selects the free_driver main screen; any other value selects the regular
        // home screen.
        if (!mIsHome) {
            if (TextUtils.equals("2", X.prefer().getString("isFreeRide", ""))) {
                ARouter.getInstance().build("/free_driver/app/MainActivity").navigation();
            } else {
                ARouter.getInstance().build("/main/app/HomeActivity").navigation();
            }
        }
        // Runs in both cases, so this screen is always left after the optional navigation.
        onBackPressed();
    }
}
