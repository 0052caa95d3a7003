/*
 * Binds trip orders to list rows and turns taps on their buttons into navigation or order
 * requests. The constructor fixes a title and a share mode for every row. onBindData sets the
 * state label and the two buttons from order_type, and for the 机场专线 title it restyles them from
 * the rebook, refund and evaluation flags. onClick checks the share mode first, then branches on
 * the title, the tapped view and order_type. The request methods all go through BaseApi.request
 * with a loading dialog, and the refund and cancel requests mark the item as order_type 3 and
 * redraw it.
 */
package com.jaltarix.center_module.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.dialogUtils.CallBack;
import com.renvaren.base.dialogUtils.SecondReturnHintDialog;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo.OrderCancelSubmitInfoActivity;
import com.jaltarix.res_image.ShareRideType;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的行程 holder
 */
public class MyTripFragHolder extends IViewHolder {

    /**
     * Compared by string equality in both onBindData and onClick: 机场专线 turns on the rebook, refund
     * and cancel handling, 顺风拼车 turns on the payment and detail routing, and any other title gives
     * rows that only display data and do nothing on tap unless mShareType is 1.
     */
    private String typeTitle = "机场专线";
    /**
     * When 1, a tap on either button does not act on the order; it posts the order id on EventBus
     * and goes back instead.
     */
    int mShareType;

    /**
     * Both values hold for every row this holder type creates, and the title is also the text each
     * row shows in tvTitle.
     */
    public MyTripFragHolder(String typeTitle, int shareType) {
        this.typeTitle = typeTitle;
        mShareType = shareType;
    }

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ItemHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_trip;
    }

    /**
     * One list row for a MyTripFragModel; the click handlers and request methods all act on
     * itemData, the order currently bound to the row.
     */
    class ItemHolder extends XViewHolder<MyTripFragModel> {
        TextView tvTitle;
        TextView tvState, tvTime, tvStartAddress, tvEndAddress, tvMoney, tvCancel, tvGoPay;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvTitle = findViewById(R.id.tv_title);
            tvState = findViewById(R.id.tv_state);
            tvTime = findViewById(R.id.tv_time);
            tvStartAddress = findViewById(R.id.tv_start_address);
            tvEndAddress = findViewById(R.id.tv_end_address);
            tvMoney = findViewById(R.id.tv_money);

            tvCancel = findViewById(R.id.tv_cancel);
            tvGoPay = findViewById(R.id.tv_go_pay);
            // Both buttons report to onClick, which tells them apart by view id.
            tvCancel.setOnClickListener(this);
            tvGoPay.setOnClickListener(this);
        }

        @Override
        protected void onBindData(MyTripFragModel data) {
            tvTitle.setText(typeTitle);
            tvTime.setText(data.getStart_time());
            tvStartAddress.setText(data.getStart_station());
            tvEndAddress.setText(data.getEnd_station());
            tvMoney.setText("￥" + data.getTotal());
            // Rows are reused, so both buttons are made visible again before the branches below
            // hide what a state does not use.
            tvCancel.setVisibility(View.VISIBLE);
            tvGoPay.setVisibility(View.VISIBLE);
            // order_type picks the state: 0 shows 待支付, 1 待出行, 2 已完成 and 4 已过期. Any other value,
            // including the 3 that the cancel and refund requests write, shows 已取消 with both
            // buttons hidden.
            if (data.getOrder_type() == 0) {
                tvState.setText("待支付");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);

                // The labels look crossed with the view ids but match onClick: for an unpaid order
                // tv_go_pay carries 取消订单 and opens the cancel dialog, and tv_cancel carries 去支付
                // and opens the order detail page.
                tvGoPay.setText("取消订单");
                tvCancel.setText("去支付");
                tvGoPay.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvGoPay.setBackgroundResource(R.drawable.shape_rect_4_color_99);

                tvCancel.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                tvCancel.setTextColor(mContext.getResources().getColor(R.color.colorAccent));

            } else if (data.getOrder_type() == 1) {
                tvState.setText("待出行");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);

                tvCancel.setText("取消订单");
            } else if (data.getOrder_type() == 2) {
                tvState.setText("已完成");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);

                tvGoPay.setText("评价车主");
                tvCancel.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.VISIBLE);
            } else if (data.getOrder_type() == 4) {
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

            // Extra styling for 机场专线 only. This block changes texts and colours and may hide
            // tvGoPay, but it never makes a button visible, so buttons hidden above for expired or
            // cancelled orders stay hidden.
            if (TextUtils.equals("机场专线", typeTitle)) {
                // A completed order that has been evaluated loses its evaluate button. Otherwise
                // tvGoPay becomes 改签 for every state but 0, in accent colour when endorseFlag
                // allows rebooking and in grey when it does not.
                if (data.getOrder_type() == 2 && data.getIs_evaluate() > 0) {
                    tvGoPay.setVisibility(View.GONE);
                } else {
                    if (data.isEndorseFlag() && data.getOrder_type() != 0) {
                        tvGoPay.setText("改签");
                        tvGoPay.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                        tvGoPay.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    } else {
                        if (data.getOrder_type() != 0) {
                            tvGoPay.setText("改签");
                            tvGoPay.setTextColor(mContext.getResources().getColor(R.color.color_99));
                            tvGoPay.setBackgroundResource(R.drawable.shape_rect_4_color_99);
                        }
                    }

                    // tvCancel is accent-coloured when refundFlag is set or the order is unpaid,
                    // and grey otherwise. Example: order_type 1 with both flags false shows a grey
                    // 取消订单 and a grey 改签; tapping the first only toasts that the order cannot be
                    // cancelled, and tapping the second opens the detail page.
                    if (data.isRefundFlag()) {
                        tvCancel.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                        tvCancel.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    } else {
                        if (data.getOrder_type() != 0) {
                            tvCancel.setTextColor(mContext.getResources().getColor(R.color.color_99));
                            tvCancel.setBackgroundResource(R.drawable.shape_rect_4_color_99);
                        } else {
                            tvCancel.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                            tvCancel.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        }
                        // Without the refund flag, a completed order gets 评价车主 back on tvGoPay,
                        // replacing the 改签 set above; with the refund flag it keeps 改签.
                        if (data.getOrder_type() == 2) {
                            tvGoPay.setText("评价车主");
                            tvGoPay.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                            tvGoPay.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Share mode comes before every other branch. The cast needs mContext to be an
            // Activity, and onBackPressed runs right after the event is posted.
            if (mShareType == 1) {
                MyEventEntity myEventEntity = new MyEventEntity(100131);
                myEventEntity.setData(itemData.getId() + "");
                myEventEntity.setRequestCode(ShareRideType.SHULLTE_BUS.getType());
                EventBus.getDefault().post(myEventEntity);
                ((Activity) mContext).onBackPressed();
            } else {
                if (TextUtils.equals(typeTitle, "机场专线")) {
                    // For tv_cancel, an unpaid order opens the detail page. Any other order first
                    // asks the server for the refund fee if refundFlag is set, and otherwise only
                    // shows a toast.
                    if (id == R.id.tv_cancel) {
                        if (itemData.getOrder_type() != 0) {
                            if (itemData.isRefundFlag()) {
                                getReFundValue(itemData.getStart_time(), itemData.getOrder_type());
                            } else {
                                XToastUtil.showToast("该订单不能取消");
                            }
                        } else {
                            ARouter.getInstance().build("/center/module/ShuttleBusOrderDetailActivity")
                                    .withString("id", itemData.getId() + "")
                                    .withInt("type", itemData.getOrder_type())
                                    .withBoolean("isHome", true)
                                    .navigation();
                        }
                    } else if (id == R.id.tv_go_pay) {
                        // Passing the item itself as data needs the Serializable cast, so the
                        // model must implement Serializable or the cast throws at runtime.
                        if (itemData.getOrder_type() == 2 && itemData.getIs_evaluate() != 1) {//去评价
                            ARouter.getInstance().build("/center/module/CommentDriverActivity")
                                    .withInt("type", 1)
                                    .withInt("id", itemData.getId())
                                    .withInt("driverId", itemData.getDriverId())
                                    .withSerializable("data", (Serializable) itemData)
                                    .navigation();
                        } else {
                            if (itemData.getOrder_type() == 0) {//取消订单
                                // Nothing is sent until the user confirms; cancelBusOrder then
                                // acts on the row's current itemData.
                                SecondReturnHintDialog dialog = new SecondReturnHintDialog(mContext, new CallBack() {
                                    @Override
                                    public void confirmDialog() {
                                        cancelBusOrder();
                                    }

                                    @Override
                                    public void cancelDialog() {

                                    }
                                });
                                dialog.setContent("确认取消该订单？");
                                dialog.setLeftMsg("取消");
                                dialog.setRightMsg("确定");
                                dialog.show();
                            } else {//改签
                                // Rebooking fetches the full order detail first and hands it to
                                // route selection; without endorseFlag the detail page opens
                                // instead.
                                if (itemData.isEndorseFlag()) {
                                    getBusOrderDetail(itemData.getId() + "");
                                } else {
                                    ARouter.getInstance().build("/center/module/ShuttleBusOrderDetailActivity")
                                            .withString("id", itemData.getId() + "")
                                            .withInt("type", itemData.getOrder_type())
                                            .withBoolean("isHome", true)
                                            .navigation();
                                }
                            }
                        }

                    } else {//其他作为查看详情
                        // Any other view id that reaches onClick opens the detail page.
                        ARouter.getInstance().build("/center/module/ShuttleBusOrderDetailActivity")
                                .withString("id", itemData.getId() + "")
                                .withInt("type", itemData.getOrder_type())
                                .withBoolean("isHome", true)
                                .navigation();
                    }
                } else if (TextUtils.equals(typeTitle, "顺风拼车")) {
                    // The tapped view is not checked here, so both buttons act alike. An unpaid
                    // order goes to payment with getMoney as the amount. 2, 3 or 4 go to the
                    // finished-order page, and 1 or any value other than 0, 2, 3 or 4 goes to the
                    // running-order page.
                    if (itemData.getOrder_type() != 2 && itemData.getOrder_type() != 3 && itemData.getOrder_type() != 4) {//待支付去支付，其余跳行程详情界面
                        if (itemData.getOrder_type() == 0) {//待支付
                            ARouter.getInstance().build("/main/app/PayActivity")
                                    .withBoolean("isPay", true)
                                    .withBoolean("reBook", false)
                                    .withBoolean("isHome", true)
                                    .withDouble("payMoney", itemData.getMoney())
                                    .withString("orderId", itemData.getId() + "")
                                    .withString("orderNum", "")
                                    .withString("from", "1")
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/center/module/OrderRunningDetailActivity")
                                    .withString("orderId", itemData.getId() + "")
                                    .withBoolean("isPay", true)
                                    .withBoolean("isHome", true)
                                    .navigation();
                        }
                    } else {//已完成/已取消/已过期 跳已结束详情
                        ARouter.getInstance().build("/center/module/OrderFinishDetailActivity")
                                .withString("id", itemData.getId() + "")
                                .withBoolean("isHome", true)
                                .navigation();
                    }
                }
            }
        }

        /**
         * In this file it is called only after the user confirms the fee dialog from
         * getReFundValue, and refundValue is the fee percentage as text. On success the row is
         * redrawn as cancelled through order_type 3, and the cancel-result screen opens with type
         * 1 for 机场专线 or 3 otherwise. Errors show the exception message as a toast and leave the
         * row unchanged.
         */
        public void refundTicket(String uid, String id, String refundValue) {
            BaseApi.request(BaseApi.createApiJava(Api.class).refundTicket(uid, id, refundValue), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    itemData.setOrder_type(3);
                    notifyDataetChanged();

                    mContext.startActivity(new Intent(mContext, OrderCancelSubmitInfoActivity.class)
                            .putExtra("id", id)
                            .putExtra("type", TextUtils.equals(typeTitle, "机场专线") ? "1" : "3"));
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }

        /**
         * Asks the server for the cancellation fee for this start time and order type, then shows
         * a confirmation naming the trip. A value of 0 or less promises a full refund. A positive
         * value such as 20.0 is shown as a 20.0% fee, and on confirm the same number, as the
         * string 20.0, is passed to refundTicket. getData() is unboxed for the comparison, so the
         * response must carry a value.
         */
        public void getReFundValue(String startTime, int order_type) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getReFundValue(startTime, order_type), new ObserverPack<CommonEntity<Double>>() {
                @Override
                public void onNext(CommonEntity<Double> commonEntity) {
                    super.onNext(commonEntity);
                    SecondReturnHintDialog dialog = new SecondReturnHintDialog(mContext, new CallBack() {
                        @Override
                        public void confirmDialog() {
                            //取消订单
                            refundTicket(X.user().getUserInfo().getUid(), itemData.getId() + "", commonEntity.getData() + "");
                        }

                        @Override
                        public void cancelDialog() {

                        }
                    });
                    if (commonEntity.getData() <= 0) {
                        dialog.setContent("确认将"+itemData.getStart_time()+","+itemData.getStart_station()+"至"+itemData.getEnd_station() + "的班线服务取消？车费余额将会原路返回你的账户。");
                    } else {
                        dialog.setContent("确认将"+itemData.getStart_time()+","+itemData.getStart_station()+"至"+itemData.getEnd_station() + "的班线服务取消？机场专线服务的费用将从车费金额里扣除" + commonEntity.getData() + "%的手续费，剩余余额将会原路返回你的账户。");
                    }
                    dialog.setLeftMsg("取消");
                    dialog.setRightMsg("确定");
                    dialog.show();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }

        /**
         * Cancels an unpaid order by id. On success the row shows as cancelled through order_type
         * 3 with both buttons hidden; unlike refundTicket it opens no further screen.
         */
        public void cancelBusOrder() {
            BaseApi.request(BaseApi.createApiJava(Api.class).cancelBusOrder(itemData.getId() + ""), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    itemData.setOrder_type(3);
                    notifyDataetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }

        /**
         * Loads the order detail for rebooking and opens route selection only when data is
         * non-null, passing isRebook true and the line id, order id and both stations from the
         * bound item. A null body does nothing, and errors are logged and shown as a toast.
         */
        public void getBusOrderDetail(String id) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getBusOrderDetail(id), new ObserverPack<CommonEntity<BusOrderDetailModel>>() {
                @Override
                public void onNext(CommonEntity<BusOrderDetailModel> commonEntity) {
                    super.onNext(commonEntity);
                    if (commonEntity.getData() != null) {
                        ARouter.getInstance().build("/ShuttleBus/RouterSelectActivity")
                                .withString("id", itemData.getLine_id() + "")
                                .withString("orderId", itemData.getId() + "")
                                .withString("startAddress", itemData.getStart_station())
                                .withString("endAddress", itemData.getEnd_station())
                                .withBoolean("isRebook", true)
                                .withSerializable("data", commonEntity.getData())
                                .navigation();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null) {
                        LogUtil.e(e.getMessage());
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
