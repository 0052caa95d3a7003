/*
 * Renders one trip-order row and handles its pay, cancel and review actions. onBindData chooses
 * the state label, its colors, and which of the two buttons are visible from the order status, and
 * onClick branches on the same status codes. Cancelling an order that awaits acceptance first
 * fetches a refund percent in getRefundPercent, whose result feeds showCancelDialog; a
 * pending-payment order reaches showCancelDialog with null. A confirmed cancel calls
 * cancelAroundOrder and, on success, removes the row from the adapter. The static getStateStr maps
 * status codes to labels.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1.holder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.dialog.BaseUiDialog;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.listener.RunnablePack;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayCommentDriver.AroundPlayCommentDriverActivity;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1.dialog.CancelOrderDialog;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayOrderDetails.AroundPayOrderDetailsActivity;
import com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo.OrderCancelSubmitInfoActivity;
import com.jaltarix.res_image.java_bean.AroundPlayOrderEntity;

public class Tab1Holder extends IViewHolder {


    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_aroundplay_my_order;
    }

    /**
     * Bound to AroundPlayOrderEntity; itemData in onClick is the entity last bound to this row.
     */
    private class ViewHolder extends XViewHolder<AroundPlayOrderEntity> implements View.OnClickListener {

        protected TextView tvTitle;
        protected TextView tvState;
        protected ImageView ivTimeType;
        protected TextView tvTime;
        protected TextView tvStartAddressType;
        protected TextView tvStartAddress;
        protected TextView tvEndAddressType;
        protected TextView tvEndAddress;
        protected View viewLine;
        protected TextView tvMoney;
        protected TextView tvGoPay;
        protected TextView tvCancel;

        public ViewHolder(View view, XRecyclerViewAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvState = view.findViewById(R.id.tv_state);
            ivTimeType = view.findViewById(R.id.iv_time_type);
            tvTime = view.findViewById(R.id.tv_time);
            tvStartAddressType = view.findViewById(R.id.tv_start_address_type);
            tvStartAddress = view.findViewById(R.id.tv_start_address);
            tvEndAddressType = view.findViewById(R.id.tv_end_address_type);
            tvEndAddress = view.findViewById(R.id.tv_end_address);
            viewLine = view.findViewById(R.id.view_line);
            tvMoney = view.findViewById(R.id.tv_money);
            tvGoPay = view.findViewById(R.id.tv_go_pay);
            // Both buttons route to onClick, which tells them apart by view id.
            tvGoPay.setOnClickListener(this);
            tvCancel = view.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(this);
        }

        @Override
        protected void onBindData(AroundPlayOrderEntity itemData) {

            // A null item leaves the row showing whatever it held before.
            if (itemData == null) return;

            // The title is fixed to "chartered tour car" for every order.
            tvTitle.setText("旅游包车");

            // With no end time, or an end time equal to the start, only the formatted start is
            // shown; otherwise the end's HH:mm is appended after a dash, for example start 2024
            // 08:00 and end 12:30 show as the formatted start followed by "-12:30".
            if (TextUtils.isEmpty(itemData.getSetOutEndTime()) || TextUtils.equals(itemData.getSetOutEndTime(), itemData.getStartTime())) {
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", itemData.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            } else {
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", itemData.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm") + "-" + MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", itemData.getSetOutEndTime()));
            }

            tvStartAddress.setText(itemData.getStartStation());
            tvEndAddress.setText(itemData.getEndStation());
            // The amount is rounded to two decimals behind a yuan sign.
            tvMoney.setText("￥" + NumberUtils.getNewDoubleString(itemData.getMoney(), 2));
            tvState.setText(getStateStr(itemData.getStatus()));

            // Rows are reused, so both buttons are hidden again before the status decides which
            // ones to show.
            tvGoPay.setVisibility(View.INVISIBLE);
            tvCancel.setVisibility(View.INVISIBLE);

            // The accent colors are also reset here for reused rows; statuses 2, 3 and unknown
            // override them below.
            tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);

            // Pending payment: the first button reads "go pay" and the cancel button is shown.
            if (itemData.getStatus() == 0) {
                tvGoPay.setVisibility(View.VISIBLE);
                tvGoPay.setText("去支付");
                tvCancel.setVisibility(View.VISIBLE);
            } else if (itemData.getStatus() == 1) {
                // Awaiting acceptance: only the first button shows, labelled "cancel"; onClick
                // sends it to the refund-percent flow.
                tvGoPay.setVisibility(View.VISIBLE);
                tvGoPay.setText("取消");

                // Once a driver id is present, the label changes from "awaiting acceptance" to
                // "awaiting departure".
                if (!TextUtils.isEmpty(itemData.getDriverId())) {
                    tvState.setText("待出行");
                }
            } else if (itemData.getStatus() == 2) {
                // Completed: grey styling, and a "rate the driver" button only while isEvaluate is
                // 0.
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
                if (itemData.getIsEvaluate() == 0) {
                    tvGoPay.setVisibility(View.VISIBLE);
                    tvGoPay.setText("评价车主");
                }
            } else if (itemData.getStatus() == 4) {
                // Expired keeps the accent styling that was set above.
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
            } else {
                // Cancelled and unknown statuses get the grey styling.
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
            }
        }

        @Override
        public void onClick(View v) {
            // The first button's action follows the status it was labelled for in onBindData:
            // details for pending payment, refund-percent flow for awaiting acceptance, and driver
            // review for completed.
            if (v.getId() == R.id.tv_go_pay) {
                if (itemData.getStatus() == 0) {
                    mContext.startActivity(new Intent(mContext, AroundPayOrderDetailsActivity.class).putExtra("id", itemData.getId()).putExtra("driverId", itemData.getDriverId()));
                } else if (itemData.getStatus() == 1) {
                    getRefundPercent();
                } else if (itemData.getStatus() == 2) {
                    AroundPlayCommentDriverActivity.startActivity(mContext, itemData);
                }
            } else if (v.getId() == R.id.tv_cancel) {
                // The cancel button is only visible for status 0, so this branch normally opens
                // the no-fee dialog with null.
                if (itemData.getStatus() == 1) {
                    getRefundPercent();
                } else {
                    showCancelDialog(null);
                }
            } else {
                // Any other view that routes to this listener opens the order details.
                mContext.startActivity(new Intent(mContext, AroundPayOrderDetailsActivity.class).putExtra("id", itemData.getId()).putExtra("driverId", itemData.getDriverId()));
            }
        }

        /**
         * An empty or null percent shows a plain "cancel this order?" choice dialog, and success
         * only removes the row. A non-empty percent shows CancelOrderDialog with a fee message,
         * and success also opens the cancel-submitted screen.
         */
        private void showCancelDialog(String percent) {

            if (TextUtils.isEmpty(percent)) {
                // Inside this branch percent is empty, so the message always resolves to the plain
                // question; the "confirm" button triggers the request.
                BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, "提示", (TextUtils.isEmpty(percent) ? "是否取消该订单?\n" : ("确认将" + itemData.getStartTime() + "," + itemData.getStartStation() + "至" + itemData.getEndStation() + "旅游包车服务取消？旅游包车服务的费用将从车费金额里扣除" + percent + "%的手续费，剩余余额将会原路返回你的账户。")), -1, R.color.color_33, "取消", "确定", R.color.color_99, R.color.color_33, null, new BaseUiDialog.OnActionListener() {
                    @Override
                    public void OnClickCallBack() {
                        // percent is passed through unchanged, here null or empty, and a loading
                        // dialog is shown during the request.
                        BaseApi.request(BaseApi.createApiJava(Api.class).cancelAroundOrder(itemData.getId(),percent), new ObserverPack<CommonEntity>() {
                            @Override
                            public void onNext(@NonNull CommonEntity entity) {
                                // Drops this row from the adapter so the list no longer shows the
                                // cancelled order.
                                ViewHolder.this.remove();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                super.onError(e);
                                XToastUtil.showToast(e.getMessage());
                            }
                        }, DialogUtils.getLoad(mContext));
                    }
                }).show();
            } else {
                // The parse only chooses the wording; the raw string is still what is sent to the
                // server.
                double dPercent = 0;
                try {
                    dPercent = Double.parseDouble(percent);
                }catch (Exception e){
                    // an unparsable percent is treated as no fee
                }

                // "10" parses to 10.0, so the message states a 10% fee deducted from the fare;
                // "0", a negative value or unparsable text gives 0 or less, so the message only
                // says the balance returns to the original account.
                String msg = dPercent <= 0 ? ("确认将" + itemData.getStartTime() + "," + itemData.getStartStation() + "至" + itemData.getEndStation() + "旅游包车服务？车费余额将会原路返回你的账户。"):("确认将" + itemData.getStartTime() + "," + itemData.getStartStation() + "至" + itemData.getEndStation() + "旅游包车服务？旅游包车服务的费用将从车费金额里扣除" + percent + "%的手续费，剩余余额将会原路返回你的账户。");

                // Within this branch percent is non-empty, so msg is always the one shown.
                new CancelOrderDialog(mContext, (TextUtils.isEmpty(percent) ? "是否取消该订单?\n" : msg), new RunnablePack() {
                    @Override
                    public void work() {
                        BaseApi.request(BaseApi.createApiJava(Api.class).cancelAroundOrder(itemData.getId(),percent), new ObserverPack<CommonEntity>() {
                            @Override
                            public void onNext(@NonNull CommonEntity entity) {
                                // The server call has succeeded at this point, so the result
                                // screen opens with the order id and type "4" before the row is
                                // removed.
                                mContext.startActivity(new Intent(mContext, OrderCancelSubmitInfoActivity.class).putExtra("id",
                                        itemData.getId()).putExtra("type", "4"));
                                ViewHolder.this.remove();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                super.onError(e);
                                XToastUtil.showToast(e.getMessage());
                            }
                        }, DialogUtils.getLoad(mContext));

                    }
                }).show();
            }

        }

        /**
         * Asks the server for the fee percent of this order and opens the cancel dialog with the
         * returned string; an error shows its message as a toast and no dialog appears.
         */
        private void getRefundPercent() {
            BaseApi.request(BaseApi.createApiJava(Api.class).getRefundPercent(itemData.getId()), new ObserverPack<CommonEntity<String>>() {
                @Override
                public void onNext(@NonNull CommonEntity<String> entity) {
                    // A null or empty data value falls into the no-fee plain dialog in
                    // showCancelDialog.
                    showCancelDialog(entity.getData());
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    XToastUtil.showToast(e.getMessage());
                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    /**
     * Maps 0 to pending payment, 1 to awaiting acceptance, 2 to completed, 3 to cancelled and 4 to
     * expired; any other code gives "unknown".
     */
    public static String getStateStr(int status) {
        String state;
        switch (status) {
            case 0:
                state = "待支付";
                break;
            case 1:
                state = "待接单";
                break;
            case 2:
                state = "已完成";
                break;
            case 3:
                state = "已取消";
                break;
            case 4:
                state = "已过期";
                break;
            default:
                state = "未知";
                break;
        }
        return state;
    }
}
