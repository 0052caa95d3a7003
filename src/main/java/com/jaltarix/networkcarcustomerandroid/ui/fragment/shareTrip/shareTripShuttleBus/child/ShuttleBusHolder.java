/*
 * Draws one shuttle-bus trip order row and sends its click to trip sharing. IViewHolder supplies
 * the layout and creates the ItemHolder. ItemHolder finds its views once and then rebinds them for
 * each ShareTripModel. Binding works in two passes. The first pass sets the state label and the
 * default buttons from orderType. The second pass restyles or relabels the two buttons from
 * is_evaluate, endorseFlag and refundFlag. A click opens the contacts list for sharing only for a
 * type-1 order that has a driver; any other order shows a toast instead.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripShuttleBus.child;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.ShareRideType;
import com.jaltarix.res_image.java_bean.ShareTripModel;

public class ShuttleBusHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_shuttle_bus;
    }

    /**
     * Rows are reused for other items, so onBindData must set every view property that any branch
     * changes.
     */
    class ItemHolder extends XViewHolder<ShareTripModel> {
        TextView tvTitle;
        TextView tvState;
        TextView tvTime;
        TextView tvStartAddress;
        TextView tvEndAddress;
        TextView tvMoney;
        TextView tvCancel;
        TextView tvGoPay;


        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvState = (TextView) findViewById(R.id.tv_state);
            tvTime = (TextView) findViewById(R.id.tv_time);
            tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
            tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
            tvMoney = (TextView) findViewById(R.id.tv_money);
            tvCancel = (TextView) findViewById(R.id.tv_cancel);
            tvGoPay = (TextView) findViewById(R.id.tv_go_pay);
        }

        @Override
        protected void onBindData(ShareTripModel item) {
            tvTime.setText(item.getStart_time());
            tvStartAddress.setText(item.getStart_station());
            tvEndAddress.setText(item.getEnd_station());
            tvMoney.setText("￥" + item.getTotal());
            // Both buttons are shown again first, because a reused row may still have them hidden
            // from the previous item.
            tvCancel.setVisibility(View.VISIBLE);
            tvGoPay.setVisibility(View.VISIBLE);
            // For type 0, tvGoPay is given the cancel text and tvCancel the pay text. The second
            // pass does not change either label for type 0.
            if (item.getOrderType() == 0) {
                tvState.setText("待支付");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
                tvGoPay.setText("取消订单");
                tvCancel.setText("去支付");
                tvGoPay.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvGoPay.setBackgroundResource(R.drawable.shape_rect_4_color_99);
                tvCancel.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                tvCancel.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            } else if (item.getOrderType() == 1) {
                tvState.setText("待出行");
                tvCancel.setText("取消订单");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
            } else if (item.getOrderType() == 2) {
                tvState.setText("已完成");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);

                tvGoPay.setText("评价车主");
                tvCancel.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.VISIBLE);
            } else if ((item.getOrderType() == 4)) {//过期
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
            // A completed order with is_evaluate above 0 loses its last button. Every other case
            // goes on to restyle the buttons.
            if (item.getOrderType() == 2 && item.getIs_evaluate() > 0) {//已完成并且评价
                tvGoPay.setVisibility(View.GONE);
            } else {
                // Any non-zero type gets the rebooking label on tvGoPay: accent style when
                // endorseFlag is set, grey otherwise. Type 0 keeps its label from the first pass.
                if (item.isEndorseFlag() && item.getOrderType() != 0) {
                    tvGoPay.setText("改签");
                    tvGoPay.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                    tvGoPay.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                } else if (item.getOrderType() != 0) {
                    tvGoPay.setText("改签");
                    tvGoPay.setTextColor(mContext.getResources().getColor(R.color.color_99));
                    tvGoPay.setBackgroundResource(R.drawable.shape_rect_4_color_99);
                }

                // Trace for type 2 with is_evaluate 0, endorseFlag true and refundFlag true:
                // tvGoPay keeps the accent rebooking label, because the rate-driver block below
                // runs only when refundFlag is false.
                if (item.isRefundFlag()) {
                    tvCancel.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                    tvCancel.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                } else {
                    // Without refundFlag, tvCancel turns grey, except for type 0, which keeps its
                    // accent pay button.
                    if (item.getOrderType() != 0) {
                        tvCancel.setTextColor(mContext.getResources().getColor(R.color.color_99));
                        tvCancel.setBackgroundResource(R.drawable.shape_rect_4_color_99);
                    } else {
                        tvCancel.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                        tvCancel.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    }

                    // Gives a completed order that is not yet rated its rate-driver label back,
                    // replacing the rebooking label set above.
                    if (item.getOrderType() == 2) {
                        tvGoPay.setText("评价车主");
                        tvGoPay.setBackgroundResource(R.drawable.shape_rect_4_color_accent);
                        tvGoPay.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {

            // Sharing is allowed only for type-1 orders whose driverId is not empty.
            if ((itemData.getOrderType() == 1) && !TextUtils.isEmpty(itemData.getDriverId())) {
                // Opens the contacts list with the trip id, the shuttle-bus ride type and
                // shareType true. The following onBackPressed call requires mContext to be an
                // Activity, or the cast fails.
                ARouter.getInstance().build("/center/module/ContactsListActivity")
                        .withString("id", itemData.getId())//行程id
                        .withInt("type", ShareRideType.SHULLTE_BUS.getType())//行程类型
                        .withBoolean("shareType", true)
                        .navigation();
                ((Activity) mContext).onBackPressed();
            } else {
                XToastUtil.showToast("行程分享只能分享已支付且司机已接单的订单");
            }
        }
    }

}
