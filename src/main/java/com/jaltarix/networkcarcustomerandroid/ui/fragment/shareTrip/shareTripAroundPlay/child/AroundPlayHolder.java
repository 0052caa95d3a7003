/*
 * Supplies the row layout and view holder that render ShareTripModel orders in the list. create
 * builds one ViewHolder per row, and onBindData fills the title, time, stations, money and a
 * status label. It then shows or hides the two action buttons and restyles the label according to
 * the status. getStateStr turns a status code into its label and is public static, so other code
 * can call it too. Clicks on either button go through one handler that opens the contacts list for
 * sharing.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAroundPlay.child;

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
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.ShareRideType;
import com.jaltarix.res_image.java_bean.ShareTripModel;

public class AroundPlayHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_around_play;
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
        protected void initView(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvState = (TextView) view.findViewById(R.id.tv_state);
            ivTimeType = (ImageView) view.findViewById(R.id.iv_time_type);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvStartAddressType = (TextView) view.findViewById(R.id.tv_start_address_type);
            tvStartAddress = (TextView) view.findViewById(R.id.tv_start_address);
            tvEndAddressType = (TextView) view.findViewById(R.id.tv_end_address_type);
            tvEndAddress = (TextView) view.findViewById(R.id.tv_end_address);
            viewLine = (View) view.findViewById(R.id.view_line);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvGoPay = (TextView) view.findViewById(R.id.tv_go_pay);
            // Both buttons share this holder's onClick, so the handler does not tell them apart.
            tvGoPay.setOnClickListener(this);
            tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(this);
        }

        @Override
        protected void onBindData(ShareTripModel shareTripModel) {
            // A null item leaves the row's views as they were last bound.
            if (shareTripModel == null) {
                return;
            }
            tvTitle.setText("旅游包车");
            // A range is shown only when an end time exists and differs from the start, with the
            // end reformatted using the HH:mm pattern after a hyphen. Otherwise only the start is
            // formatted, so an end time equal to the start is not repeated.
            if (!TextUtils.isEmpty(shareTripModel.getSetOutEndTime()) && !TextUtils.equals(shareTripModel.getSetOutEndTime(), shareTripModel.getStartTime())) {
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", shareTripModel.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm") + "-" + MyTime.getDataToDate("HH:mm", "yyyy-MM-dd HH:mm", shareTripModel.getSetOutEndTime()));
            } else {
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", shareTripModel.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            }
            tvStartAddress.setText(shareTripModel.getStartStation());
            tvEndAddress.setText(shareTripModel.getEndStation());
            tvMoney.setText("￥" + NumberUtils.getNewDoubleString(shareTripModel.getMoney(), 2));
            tvState.setText(getStateStr(shareTripModel.getStatus()));

            // Holders are reused across rows, so the buttons and label style are reset to their
            // defaults first. Each status branch then changes only what differs, so a recycled row
            // never keeps a button or colour from an earlier order.
            tvGoPay.setVisibility(View.INVISIBLE);
            tvCancel.setVisibility(View.INVISIBLE);
            tvState.setTextColor(AroundPlayHolder.this.mContext.getResources().getColor(R.color.colorAccent));
            tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
            // Status 0 shows both buttons with the pay text. Status 1 shows one button and, once a
            // driver id is set, replaces the label from getStateStr. Status 2 greys the label and
            // offers the evaluate button only while getIsEvaluate is 0.
            if (shareTripModel.getStatus() == 0) {
                tvGoPay.setVisibility(View.VISIBLE);
                tvGoPay.setText("去支付");
                tvCancel.setVisibility(View.VISIBLE);
            } else if (shareTripModel.getStatus() == 1) {
                tvGoPay.setVisibility(View.VISIBLE);
                tvGoPay.setText("取消");
                if (!TextUtils.isEmpty(shareTripModel.getDriverId())) {
                    tvState.setText("待出行");
                }
            } else if (shareTripModel.getStatus() == 2) {
                tvState.setTextColor(AroundPlayHolder.this.mContext.getResources().getColor(R.color.color_99));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
                if (shareTripModel.getIsEvaluate() == 0) {
                    tvGoPay.setVisibility(View.VISIBLE);
                    tvGoPay.setText("评价车主");
                }
            } else if (shareTripModel.getStatus() == 4) {//已过期
                tvState.setTextColor(AroundPlayHolder.this.mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
            } else {
                tvState.setTextColor(AroundPlayHolder.this.mContext.getResources().getColor(R.color.color_99));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
            }
        }

        @Override
        public void onClick(View v) {
            // Sharing is allowed only when the order type is 1 and a driver id is present. For
            // example, order type 1 with an empty driver id shows the toast instead.
            if (itemData.getOrderType() == 1 && !TextUtils.isEmpty(itemData.getDriverId())) {
                ARouter.getInstance().build("/center/module/ContactsListActivity")
                        .withString("id", itemData.getId())
                        .withInt("type", ShareRideType.AROUND_TOUR.getType())
                        .withBoolean("shareType", true)
                        .navigation();
                ((Activity) AroundPlayHolder.this.mContext).onBackPressed();
            } else {
                XToastUtil.showToast("行程分享只能分享已支付且司机已接单的订单");
            }
        }
    }

    /**
     * Codes 0 to 4 map to fixed labels. Any other value, including negatives, falls through the
     * switch and returns the default label.
     */
    public static String getStateStr(int status) {
        String state = "未知";
        switch (status) {
            case 0://0 待支付，1 待接单，2 已完成，3 已取消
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
        }
        return state;
    }
}
