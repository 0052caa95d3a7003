/*
 * Builds and drives each row of the airport-rail order list. The holder supplies the row layout
 * and creates ViewHolder, which binds an order's time, stations, price and status label, then
 * shows buttons chosen by status. Clicks route by button and status to the details screen, the
 * review screen or a cancel flow. For a status 1 order, getRefundPercent fetches a percentage and
 * passes it to showCancelDialog; other cancels pass null. Either path calls remove() only after
 * the server call succeeds. getStateStr supplies the status labels used while binding.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment.tab1.holder;

import android.content.Intent;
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
import com.renvaren.base.utils.YStringUtils;
import com.renvaren.base.utils.listener.RunnablePack;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.airportRail.airportRailCommentDriver.AirportRailCommentDriverActivity;
import com.jaltarix.center_module.ui.airportRail.airportRailOrderDetails.AirportRailOrderDetailsActivity;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1.dialog.CancelOrderDialog;
import com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo.OrderCancelSubmitInfoActivity;
import com.jaltarix.res_image.java_bean.AirportRailOrderEntity;

public class Tab1Holder extends IViewHolder {

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_airportrail_my_order;
    }

    /**
     * Row bound to one AirportRailOrderEntity; itemData is the order that every click handler
     * reads.
     */
    private class ViewHolder extends XViewHolder<AirportRailOrderEntity> implements View.OnClickListener {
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

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void onClick(View v) {
            // This button's label changes with status (see onBindData), so its action does too: 0
            // opens details with id and driverId, 1 starts the refund flow, 2 opens the review
            // screen, and any other status does nothing.
            if (v.getId() == R.id.tv_go_pay) {
                if (itemData.getStatus() == 0) {
                    mContext.startActivity(new Intent(mContext, AirportRailOrderDetailsActivity.class)
                            .putExtra("id", itemData.getId())
                            .putExtra("driverId", itemData.getDriverId())
                    );
                } else if (itemData.getStatus() == 1) {
                    getRefundPercent();
                } else if (itemData.getStatus() == 2) {
                    AirportRailCommentDriverActivity.startActivity(mContext, itemData);
                }
            } else if (v.getId() == R.id.tv_cancel) {
                // Status 1 orders are cancelled as a refund with a percentage from the server;
                // every other status gets the plain cancel dialog, reached by passing null.
                if (itemData.getStatus() == 1) {
                    getRefundPercent();
                } else {
                    showCancelDialog(null);
                }
            } else {
                // Clicks from any other view this listener is attached to open the order details.
                mContext.startActivity(new Intent(mContext, AirportRailOrderDetailsActivity.class)
                        .putExtra("id", itemData.getId())
                        .putExtra("driverId", itemData.getDriverId())
                );
            }
        }

        @Override
        protected void initView(View itemView) {
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvState = itemView.findViewById(R.id.tv_state);
            ivTimeType = itemView.findViewById(R.id.iv_time_type);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStartAddressType = itemView.findViewById(R.id.tv_start_address_type);
            tvStartAddress = itemView.findViewById(R.id.tv_start_address);
            tvEndAddressType = itemView.findViewById(R.id.tv_end_address_type);
            tvEndAddress = itemView.findViewById(R.id.tv_end_address);
            viewLine = itemView.findViewById(R.id.view_line);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvGoPay = itemView.findViewById(R.id.tv_go_pay);
            // Both buttons share this holder as their listener, so onClick tells them apart by
            // view id.
            tvGoPay.setOnClickListener(this);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(this);
        }

        @Override
        protected void onBindData(AirportRailOrderEntity model) {
            // A null model skips all binding, so the row keeps whatever it showed before.
            if (model != null) {
                tvTitle.setText("机场高铁专线");

                // A missing end time, or one equal to the start, shows only the formatted start.
                // Otherwise a dash and the end time as HH:mm follow, so a trip ending at 09:30 has
                // "-09:30" after the start text.
                if (TextUtils.isEmpty(model.getSetOutEndTime()) || TextUtils.equals(model.getSetOutEndTime(), model.getStartTime())) {
                    tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", model.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
                } else {
                    tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", model.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm")
                            + "-" + MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", model.getSetOutEndTime()));
                }

                tvStartAddress.setText(YStringUtils.getReplaceNullStr(model.getStartStation(), model.getLineName()));
                tvEndAddress.setText(YStringUtils.getReplaceNullStr(model.getEndStation(), model.getLineName()));
                // Price gets the ￥ sign and is formatted to two decimals by NumberUtils.
                tvMoney.setText("￥" + NumberUtils.getNewDoubleString(model.getMoney(), 2));
                tvState.setText(getStateStr(model.getStatus()));

                // Rows are reused, so both buttons are hidden and the badge is reset to accent
                // colors before each bind; without this, a button or grey badge from an earlier
                // order could stay on screen.
                tvGoPay.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);

                // Status 0 shows both the pay button and the cancel button.
                if (model.getStatus() == 0) {
                    tvGoPay.setVisibility(View.VISIBLE);
                    tvGoPay.setText("去支付");
                    tvCancel.setVisibility(View.VISIBLE);
                } else if (model.getStatus() == 1) {
                    // Status 1 reuses the pay button as a cancel action, and the label from
                    // getStateStr is replaced once a driver id is present.
                    tvGoPay.setVisibility(View.VISIBLE);
                    tvGoPay.setText("取消");
                    if (!TextUtils.isEmpty(model.getDriverId())) {
                        tvState.setText("待出行");
                    }
                } else if (model.getStatus() == 2) {
                    // Completed orders get a grey badge, plus a review button only while
                    // getIsEvaluate() is 0.
                    tvState.setTextColor(mContext.getResources().getColor(R.color.color_99));
                    tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
                    if (model.getIsEvaluate() == 0) {// 是否评价  0未评价
                        tvGoPay.setVisibility(View.VISIBLE);
                        tvGoPay.setText("评价车主");
                    }
                } else if (model.getStatus() == 4) {
                    // Status 4 keeps the same accent badge that was set above.
                    tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
                } else {
                    // Status 3 and any unknown status get the grey badge and no buttons.
                    tvState.setTextColor(mContext.getResources().getColor(R.color.color_99));
                    tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
                }
            }
        }

        /**
         * money is the refund percentage as text. Null or empty shows a yes/no dialog whose
         * confirm calls cancelAirportrailOrder. A non-empty value shows CancelOrderDialog, whose
         * confirm calls refundAirportrailOrder and on success opens OrderCancelSubmitInfoActivity
         * with the id and type "5". Both paths call remove() only after success and toast the
         * error message on failure.
         */
        private void showCancelDialog(String money) {
            if (TextUtils.isEmpty(money)) {
                BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, "提示",
                        TextUtils.isEmpty(money) ? "是否取消该订单?\n" : "确认将" + itemData.getStartTime() + "，" + itemData.getStartStation() + "至" + itemData.getEndStation() + "的机场高铁服务取消？机场高铁服务的费用将从车费金额里扣除" + money + "%的手续费，剩余金额将会原路返回你的账户。",
                        -1, R.color.color_33, "取消", "确定", R.color.color_99, R.color.color_33, null, new BaseUiDialog.OnActionListener() {
                            @Override
                            public void OnClickCallBack() {
                                BaseApi.request(BaseApi.createApiJava(Api.class).cancelAirportrailOrder(itemData.getId()), new ObserverPack<CommonEntity>() {
                                    @Override
                                    public void onNext(CommonEntity data) {
                                        // Reached only when the server accepts the cancel.
                                        remove();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        XToastUtil.showToast(e.getMessage());
                                    }
                                }, DialogUtils.getLoad(mContext));
                            }
                        }).show();
            } else {
                // A value that fails to parse leaves d at 0, so it is treated as no fee.
                double d = 0;
                try {
                    d = Double.parseDouble(money);
                } catch (Exception e) {}

                // The fee sentence appears only for a positive percentage: money "20" gives a text
                // deducting 20% of the fare, while "0" or a non-numeric value gives the text
                // promising a full return.
                String cancelStr = d <= 0 ? ("确认将" + itemData.getStartTime() + "," + itemData.getStartStation() + "至" + itemData.getEndStation() + "机场高铁取消？车费余额将会原路返回你的账户。") :
                        ("确认将" + itemData.getStartTime() + "," + itemData.getStartStation() + "至" + itemData.getEndStation() + "机场高铁取消？机场高铁的费用将从车费金额里扣除" + money + "%的手续费，剩余余额将会原路返回你的账户。");
                new CancelOrderDialog(mContext, TextUtils.isEmpty(money) ? "是否取消该订单?\n" : cancelStr, new RunnablePack() {
                    @Override
                    public void work() {
                        // The raw percentage string, not the parsed double, is what the server
                        // receives.
                        BaseApi.request(BaseApi.createApiJava(Api.class).refundAirportrailOrder(itemData.getId(), money), new ObserverPack<CommonEntity>() {
                            @Override
                            public void onNext(CommonEntity data) {
                                // Opens the submission info screen before the row is removed.
                                mContext.startActivity(new Intent(mContext, OrderCancelSubmitInfoActivity.class)
                                        .putExtra("id", itemData.getId())
                                        .putExtra("type", "5")
                                );
                                remove();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                XToastUtil.showToast(e.getMessage());
                            }
                        }, DialogUtils.getLoad(mContext));
                    }
                }).show();
            }
        }

        /**
         * Asks the server for this order's refund percentage and hands the returned string to
         * showCancelDialog, so an empty result falls back to the plain cancel dialog. On error it
         * only toasts the message, and no dialog appears.
         */
        private void getRefundPercent() {
            BaseApi.request(BaseApi.createApiJava(Api.class).getRefundPercent(itemData.getId()), new ObserverPack<CommonEntity<String>>() {
                @Override
                public void onNext(CommonEntity<String> data) {
                    showCancelDialog(data.getData());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    XToastUtil.showToast(e.getMessage());
                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    /**
     * Maps status codes 0 to 4 to their labels; any other code, such as 5 or -1, keeps the unknown
     * label.
     */
    public static String getStateStr(int status) {
        String stateStr = "未知";
        switch (status) {
            case 0:
                stateStr = "待支付";
                break;
            case 1:
                stateStr = "待接单";
                break;
            case 2:
                stateStr = "已完成";
                break;
            case 3:
                stateStr = "已取消";
                break;
            case 4:
                stateStr = "已过期";
                break;
        }
        return stateStr;
    }
}
