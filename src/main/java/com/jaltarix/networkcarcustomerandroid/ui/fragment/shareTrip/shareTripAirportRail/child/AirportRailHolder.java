/*
 * Binds each airport/rail trip row: it maps the numeric order status to a label, formats the
 * departure time or time window, shows the stations and fare, and picks the buttons and colours
 * for the status. Views are found once in initView and refilled in onBindData for each row the
 * adapter shows. Both row buttons share one click handler. It opens the trip-sharing contact list
 * only for orders with order type 1 and a driver id, and otherwise shows a toast.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAirportRail.child;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.MyTime;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.YStringUtils;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.ShareRideType;
import com.jaltarix.res_image.java_bean.ShareTripModel;

public class AirportRailHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new AirportRailHolder.ViewHolder(itemView, adapter);
    }

    /**
     * Maps status 0 to 待支付 (awaiting payment), 1 to 待接单 (awaiting acceptance), 2 to 已完成
     * (completed), 3 to 已取消 (cancelled), 4 to 已过期 (expired), and any other value to 未知 (unknown);
     * onBindData may override the label for status 1.
     */
    public static String getStateStr(int status) {
        String statusStr;
        switch (status) {
            case 0:
                statusStr = "待支付";
                break;
            case 1:
                statusStr = "待接单";
                break;
            case 2:
                statusStr = "已完成";
                break;
            case 3:
                statusStr = "已取消";
                break;
            case 4:
                statusStr = "已过期";
                break;
            default:
                statusStr = "未知";
                break;
        }
        return statusStr;
    }

    @Override
    public int getLayout() {
        return R.layout.item_airport_rail;
    }

    private class ViewHolder extends XViewHolder<ShareTripModel> implements View.OnClickListener {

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
            // itemData is the model last bound to this holder; sharing needs order type 1 and a
            // non-empty driver id.
            if (itemData.getOrderType() == 1 && !TextUtils.isEmpty(itemData.getDriverId())) {
                ARouter.getInstance()
                        .build("/center/module/ContactsListActivity")
                        .withString("id", itemData.getId())
                        .withInt("type", ShareRideType.AIRPORT_RAIL.getType())
                        .withBoolean("shareType", true)
                        .navigation();
                ((Activity) AirportRailHolder.this.mContext).onBackPressed();
            } else {
                // The toast says only paid orders already accepted by a driver can be shared.
                XToastUtil.showToast("行程分享只能分享已支付且司机已接单的订单");
            }
        }

        @Override
        protected void initView(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            ivTimeType = (ImageView) itemView.findViewById(R.id.iv_time_type);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStartAddressType = (TextView) itemView.findViewById(R.id.tv_start_address_type);
            tvStartAddress = (TextView) itemView.findViewById(R.id.tv_start_address);
            tvEndAddressType = (TextView) itemView.findViewById(R.id.tv_end_address_type);
            tvEndAddress = (TextView) itemView.findViewById(R.id.tv_end_address);
            viewLine = itemView.findViewById(R.id.view_line);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvGoPay = (TextView) itemView.findViewById(R.id.tv_go_pay);
            // tvGoPay and tvCancel both call the onClick above, whatever text the button currently
            // shows.
            tvGoPay.setOnClickListener(this);
            tvCancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(this);
        }

        @Override
        protected void onBindData(ShareTripModel data) {
            if (data != null) {
                tvTitle.setText("机场高铁专线");

                // A time window is shown only when the end time is non-empty and differs from the
                // start time. For example, an end time whose clock part is 09:30 gives a label
                // ending in -09:30; otherwise only the start is shown.
                if (!TextUtils.isEmpty(data.getSetOutEndTime()) && !TextUtils.equals(data.getSetOutEndTime(), data.getStartTime())) {
                    String startDate = MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", data.getStartTime(),
                            "yyyy-MM-dd HH:mm", "HH:mm");
                    String endDate = MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", data.getSetOutEndTime());
                    tvTime.setText(startDate + "-" + endDate);
                } else {
                    String startDate = MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", data.getStartTime(),
                            "yyyy-MM-dd HH:mm", "HH:mm");
                    tvTime.setText(startDate);
                }

                // When the station is missing, getReplaceNullStr is given the line name as the
                // replacement.
                tvStartAddress.setText(YStringUtils.getReplaceNullStr(data.getStartStation(),
                        data.getLineName()));
                tvEndAddress.setText(YStringUtils.getReplaceNullStr(data.getEndStation(),
                        data.getLineName()));
                // Fare is shown after the ￥ sign, as the value passed to
                // NumberUtils.getNewDoubleString with the argument 2.
                tvMoney.setText("￥" + NumberUtils.getNewDoubleString(data.getMoney(), 2));
                tvState.setText(getStateStr(data.getStatus()));

                // Rows are recycled, so the buttons and status colours are reset here before the
                // status branches below. Without this, a reused row would keep the buttons or grey
                // colours of its previous order.
                tvGoPay.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                tvState.setTextColor(AirportRailHolder.this.mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);

                if (data.getStatus() == 0) {//待支付：显示去支付、取消按钮
                    tvGoPay.setVisibility(View.VISIBLE);
                    tvGoPay.setText("去支付");
                    tvCancel.setVisibility(View.VISIBLE);
                } else if (data.getStatus() == 1) {//待接单：显示“取消”按钮，已有司机时显示“待出行”
                    tvGoPay.setVisibility(View.VISIBLE);
                    tvGoPay.setText("取消");
                    if (!TextUtils.isEmpty(data.getDriverId())) {
                        tvState.setText("待出行");
                    }
                } else if (data.getStatus() == 2) {//已完成：显示已完成
                    //未评价的已完成可评价
                    tvState.setTextColor(AirportRailHolder.this.mContext.getResources().getColor(R.color.color_99));
                    tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
                    // Only a completed order with isEvaluate 0 shows the 评价车主 (rate the driver)
                    // button.
                    if (data.getIsEvaluate() == 0) {
                        tvGoPay.setVisibility(View.VISIBLE);
                        tvGoPay.setText("评价车主");
                    }
                } else if (data.getStatus() == 4) {//已过期
                    tvState.setTextColor(AirportRailHolder.this.mContext.getResources().getColor(R.color.colorAccent));
                    tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
                } else {
                    tvState.setTextColor(AirportRailHolder.this.mContext.getResources().getColor(R.color.color_99));
                    tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
                }
            }
        }

    }

}
