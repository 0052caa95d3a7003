/*
 * Builds the rows of a trip list for shared-ride orders. The outer holder stores a share mode and
 * creates one ItemHolder per row, and ItemHolder binds a MyTripRideModel into status text, time,
 * stations, price and two action buttons. Button and row clicks route by orderType to payment,
 * rating, detail or trip-sharing screens through ARouter or EventBus. Cancelling takes one of two
 * request chains: orders of any type other than 1 confirm a plain dialog and call
 * payEndorseBusOrder, while type 1 first fetches a fee percentage, shows it in the dialog, then
 * calls refundLiftOrder and opens the cancel-result screen.
 */
package com.jaltarix.center_module.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.MyTime;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo.OrderCancelSubmitInfoActivity;
import com.jaltarix.center_module.ui.pop.CancelOrderDialog;
import com.jaltarix.res_image.ShareRideType;
import com.jaltarix.res_image.java_bean.MyTripRideModel;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 我的行程 顺风拼车
 */
public class MyFreeRideHolder extends IViewHolder{

    /**
     * Share mode given by the list owner; the value 1 makes a row click hand the order to trip
     * sharing instead of opening it, and any other value falls through to the normal navigation in
     * onClick.
     */
    int mShareType;

    public MyFreeRideHolder(int _shareType) {
        mShareType = _shareType;
    }

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_trip_ride;
    }

    /**
     * Binds one order; itemData from the base holder is read again by every click and request
     * callback, so those act on whatever order the row holds when they run.
     */
    class ItemHolder extends XViewHolder<MyTripRideModel> {

        TextView tvTitle, tvState, tvTime, tvStartAddress, tvEndAddress, tvMoney, tvCancel, tvGoPay;

        public ItemHolder(View view, XRecyclerViewAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTitle = findViewById(R.id.tv_title);
            tvState = findViewById(R.id.tv_state);
            tvTime = findViewById(R.id.tv_time);
            tvStartAddress = findViewById(R.id.tv_start_address);
            tvEndAddress = findViewById(R.id.tv_end_address);
            tvMoney = findViewById(R.id.tv_money);
            tvCancel = findViewById(R.id.tv_cancel);
            tvGoPay = findViewById(R.id.tv_go_pay);
            // Both buttons share the holder's onClick, which tells them apart by view id.
            tvCancel.setOnClickListener(this);
            tvGoPay.setOnClickListener(this);
        }

        @Override
        protected void onBindData(MyTripRideModel itemData) {

            //0：待支付 1：待接单 2：已完成 3：已取消 4:已过期
            tvTitle.setText("顺风拼车");

            // A range is shown only when an end time exists and differs from the start; an empty
            // or equal end time shows the formatted start alone, and otherwise the end is
            // reformatted with the HH:mm pattern and appended after a hyphen.
            if (!TextUtils.isEmpty(itemData.getSetOutEndTime())&&!TextUtils.equals(itemData.getSetOutEndTime(), itemData.getSetOutStartTime())) {
                String _timeS =MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", itemData.getSetOutStartTime(), "yyyy-MM-dd HH:mm", "HH:mm");
                tvTime.setText(_timeS + "-" + MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", itemData.getSetOutEndTime()));
            } else {
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", itemData.getSetOutStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            }
            tvStartAddress.setText(itemData.getStartStation());
            tvEndAddress.setText(itemData.getEndStation());
            // The amount from getMoney is shown as it comes, with only a yen sign put in front.
            tvMoney.setText("￥" + itemData.getMoney());

            // Both buttons are hidden first so a reused row never keeps buttons from an earlier
            // binding; each branch below shows only what its state allows.
            tvCancel.setVisibility(View.GONE);
            tvGoPay.setVisibility(View.GONE);
            // Type 0 shows cancel and pay, type 1 shows only cancel, type 2 shows the rate-driver
            // button, and type 4 or any other value, 3 included, shows neither.
            if (itemData.getOrderType() == 0) {
                tvState.setText("待支付");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
                tvGoPay.setText("去支付");
                tvCancel.setVisibility(View.VISIBLE);
                tvGoPay.setVisibility(View.VISIBLE);
            }else if (itemData.getOrderType() == 1) {
                // Type 1 reads as awaiting acceptance while driverId is empty and as in progress
                // once it is set.
                if (TextUtils.isEmpty(itemData.getDriverId())) {
                    tvState.setText("待接单");
                } else {
                    tvState.setText("进行中");
                }
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
                tvCancel.setVisibility(View.VISIBLE);
                tvGoPay.setVisibility(View.GONE);
            } else if (itemData.getOrderType() == 2) {
                tvState.setText("已完成");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
                tvGoPay.setText("评价车主");
                tvCancel.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.VISIBLE);
            } else if(itemData.getOrderType() == 4){
                tvState.setText("已过期");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
                tvCancel.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
            } else {
                tvState.setText("已取消");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
                tvCancel.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
            }

            // Runs after the state branch so a completed order already rated (isevaluate 1) loses
            // the rate button that branch made visible.
            if (itemData.getOrderType() == 2) {
                if (itemData.getIsevaluate() == 1) {//0-去评价 1-已评价
                    tvGoPay.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_go_pay) {
                // The same button means pay for type 0 and rate for type 2; no other type shows
                // it, so nothing else is handled here.
                if (itemData.getOrderType() == 0) {//去支付页面
                    ARouter.getInstance()
                            .build("/free/app/RouterFreeRidePath")
                            .withString("from", "1")//从哪个页面过来的
                            .withSerializable("creteLiftOrderBody", (Serializable) itemData)
                            .withBoolean("isHome",true)
                            .navigation();
                }
                if (itemData.getOrderType() == 2) {//去评价
                    // The rating screen gets type 2 and the whole model cast to Serializable as
                    // data.
                    ARouter.getInstance().build("/free_driver/app/CommentOrderActivity").withInt("type",2).withSerializable("data", (Serializable) itemData).navigation();
                }
            }else if(v.getId() == R.id.tv_cancel){
                // Type 1 orders go through the fee lookup before cancelling; any other type
                // showing this button (only type 0 does) gets a dialog with empty details and a
                // direct cancel.
                if (itemData.getOrderType() != 1) {//取消订单
                    new CancelOrderDialog(mContext, itemData.getId(), false,"" ,new CancelOrderDialog.CancelCallBack() {
                        @Override
                        public void cancelOk() {
                            cancleOrder();//直接取消顺风拼车
                        }
                    }).show();
                } else {
                    getReFundValue();
                }
            } else {
                // Clicks on views other than the two buttons land here. In share mode only type 1
                // orders with a driver qualify: the order id and the free-ride share type are
                // posted as event 100131, then the hosting Activity is backed out of, which
                // requires mContext to be an Activity.
                if (mShareType == 1) {
                    //行程分享
                    if (itemData.getOrderType() == 1 && !TextUtils.isEmpty(itemData.getDriverId())) {
                        MyEventEntity entity = new MyEventEntity(100131);
                        entity.setData(itemData.getId());
                        entity.setRequestCode(ShareRideType.FREE_RIDE.getType());
                        EventBus.getDefault().post(entity);
                        ((Activity)mContext).onBackPressed();
                    } else {
                        XToastUtil.showToast("行程分享只能分享已支付且司机已接单的订单");
                    }
                } else {
                    // Outside share mode, unpaid orders and any order with a driver open the
                    // free-ride route with the model; driverless orders open the running-detail
                    // screen for type 1, the free-ride route for types 2 and 3, and nothing for
                    // type 4.
                    if (itemData.getOrderType() == 0) {//去支付页面
                        ARouter.getInstance()
                                .build("/free/app/RouterFreeRidePath")
                                .withString("from", "1")//从哪个页面过来的
                                .withSerializable("creteLiftOrderBody", (Serializable) itemData)
                                .withBoolean("isHome",true)
                                .navigation();
                    } else if (!TextUtils.isEmpty(itemData.getDriverId())){
                        ARouter.getInstance()
                                .build("/free/app/RouterFreeRidePath")
                                .withString("from", "1")//从哪个页面过来的
                                .withSerializable("creteLiftOrderBody", (Serializable) itemData)
                                .withBoolean("isHome",true)
                                .navigation();
                    } else if (itemData.getOrderType() != 4){
                        if (itemData.getOrderType() == 1) {
                            ARouter.getInstance().build("/center/module/OrderRunningDetailActivity")
                                    .withString("time", itemData.getSetOutStartTime())
                                    .withString("orderId", itemData.getId())
                                    .withString("num", itemData.getNum())
                                    .withString("money", itemData.getMoney())
                                    .withString("slocation", itemData.getStartStation())
                                    .withString("elocation", itemData.getEndStation())
                                    .withBoolean("isHome",true)
                                    .navigation();
                        } else if (itemData.getOrderType() != 4) {
                            ARouter.getInstance()
                                    .build("/free/app/RouterFreeRidePath")
                                    .withString("from", "1")//从哪个页面过来的
                                    .withSerializable("creteLiftOrderBody", (Serializable) itemData)
                                    .withBoolean("isHome",true)
                                    .navigation();
                        }
                    }
                }
            }
        }

        /**
         * 直接取消订单
         */
        private void cancleOrder() {
            // Cancels without a fee: payEndorseBusOrder is sent with the order id and the loading
            // dialog from DialogUtils.getLoad; on success a toast is shown and remove() is called,
            // and on error the exception message is toasted.
            Api api = BaseApi.createApiJava(Api.class);
            BaseApi.request(api.payEndorseBusOrder(itemData.getId()), new ObserverPack<CommonEntity<String>>() {
                @Override
                public void onNext(CommonEntity<String> commonEntity) {
                    super.onNext(commonEntity);
                    XToastUtil.showToast("取消成功");
                    remove();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null)
                        XToastUtil.showToast(e.getMessage());
                }
            }, DialogUtils.getLoad(mContext));
        }

        /**
         * 查询取消手续费比例并确认取消
         */
        private void getReFundValue() {
            Api api = BaseApi.createApiJava(Api.class);
            BaseApi.request(api.getReFundValue(itemData.getId()), new ObserverPack<CommonEntity<Double>>() {
                @Override
                public void onNext(CommonEntity<Double> commonEntity) {
                    super.onNext(commonEntity);
                    String _details;
                    // The response data is a fee percentage: zero or less gives the full-refund
                    // wording, otherwise it is printed with String.valueOf, so 20.0 reads as
                    // "20.0%" in the deduction wording.
                    if (commonEntity.getData() <= 0) {//手续费不大于0时全额退还
                        _details = "确认将" + itemData.getSetOutStartTime() + "," + itemData.getStartStation() + "至" + itemData.getEndStation() + "的顺风拼车服务取消？车费余额将会原路返回你的账户。";
                    } else {
                        _details = "确认将" + itemData.getSetOutStartTime() + "," + itemData.getStartStation() + "至" + itemData.getEndStation() + "的顺风拼车服务取消？顺风拼车服务的费用将从车费金额里扣除"+String.valueOf(commonEntity.getData())+"%的手续费，剩余余额将会原路返回你的账户。";
                    }
                    // Only the dialog's cancelOk callback starts the refund, passing on the same
                    // fee value that shaped the message.
                    new CancelOrderDialog(mContext, itemData.getId(), false,_details, new CancelOrderDialog.CancelCallBack() {
                        @Override
                        public void cancelOk() {
                            returnTicket(commonEntity.getData());
                        }
                    }).show();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null)
                        XToastUtil.showToast(e.getMessage());
                }
            }, DialogUtils.getLoad(mContext));
        }

        /**
         * 退票
         */
        private void returnTicket(double leavesMoney) {
            Api api = BaseApi.createApiJava(Api.class);
            // The fee value fetched in getReFundValue is sent as leavesMoney to refundLiftOrder
            // together with the order id.
            BaseApi.request(api.refundLiftOrder(itemData.getId(), leavesMoney), new ObserverPack<CommonEntity<String>>() {
                @Override
                public void onNext(CommonEntity<String> commonEntity) {
                    super.onNext(commonEntity);
                    XToastUtil.showToast("取消成功");
                    remove();
                    // Unlike the direct cancel, the refund path also opens
                    // OrderCancelSubmitInfoActivity, passing the order id and the string "3" as
                    // type.
                    mContext.startActivity(new Intent(mContext,OrderCancelSubmitInfoActivity.class).putExtra("id",itemData.getId()).putExtra("type","3"));
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null)
                        XToastUtil.showToast(e.getMessage());
                }
            }, DialogUtils.getLoad(mContext));
        }

    }
}
