/*
 * Binds one free-ride order to a list row and handles taps on it. FreeRideHolder supplies the row
 * layout and creates an ItemHolder for each row view. The ItemHolder finds its text views once.
 * onBindData then fills them from a ShareTripModel, choosing the status text, colours and visible
 * buttons from the order type. onClick lets only a paid order with an assigned driver open the
 * contacts screen for sharing; any other tap shows a toast.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripFreeRide.child;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.MyTime;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.ShareRideType;
import com.jaltarix.res_image.java_bean.ShareTripModel;

public class FreeRideHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view,adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_free_ride;
    }

    /**
     * Row holders are reused across items, so every bind sets each text, colour and visibility
     * that varies between orders.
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
        protected void initView(View itemView) {
            tvTitle=findViewById(R.id.tv_title);
            tvState=findViewById(R.id.tv_state);
            tvTime=findViewById(R.id.tv_time);
            tvStartAddress=findViewById(R.id.tv_start_address);
            tvEndAddress=findViewById(R.id.tv_end_address);
            tvMoney=findViewById(R.id.tv_money);
            tvCancel=findViewById(R.id.tv_cancel);
            tvGoPay=findViewById(R.id.tv_go_pay);
        }

        @Override
        protected void onBindData(ShareTripModel itemData) {
            tvTitle.setText("顺风拼车");
            // When the end time is non-empty and differs from the start, the row shows the
            // formatted start, a dash and the end as HH:mm. Otherwise it shows only the start.
            if(!TextUtils.isEmpty(itemData.getSetOutEndTime())&&!TextUtils.equals(itemData.getSetOutEndTime(),itemData.getSetOutStartTime())){
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm",itemData.getSetOutStartTime(),
                        "yyyy-MM-dd HH:mm", "HH:mm")+"-"+MyTime.getDataToDate("HH:mm","yyyy-MM-dd HH:mm",
                        itemData.getSetOutEndTime()));
            }else{
                tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm",itemData.getSetOutStartTime(),
                        "yyyy-MM-dd HH:mm", "HH:mm"));
            }
            tvStartAddress.setText(itemData.getStartStation());
            tvEndAddress.setText(itemData.getEndStation());
            tvMoney.setText("￥"+itemData.getMoney());
            // Both buttons are hidden first so that a recycled row never keeps buttons from its
            // previous item. Each branch below then shows only what it needs.
            tvCancel.setVisibility(View.GONE);
            tvGoPay.setVisibility(View.GONE);
          //  orderType 用途 0=待付款 1=已付款 2=已完成 3=已取消
            if(itemData.getOrderType()==0){
                // Type 0, awaiting payment, gets accent styling plus a cancel button and a "Pay"
                // button.
                tvState.setText("待支付");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
                tvGoPay.setText("去支付");
                tvCancel.setVisibility(View.VISIBLE);
                tvGoPay.setVisibility(View.VISIBLE);
            }else if(itemData.getOrderType()==1){
                if(TextUtils.isEmpty(itemData.getDriverId())){
                    tvState.setText("待接单");
                }else {
                    tvState.setText("进行中");
                }
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
                tvCancel.setVisibility(View.VISIBLE);
                tvGoPay.setVisibility(View.GONE);
            }else  if(itemData.getOrderType()==2){
                tvState.setText("已完成");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
                tvGoPay.setText("评价车主");
                tvCancel.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.VISIBLE);
            }else if(itemData.getOrderType()==4){
                tvState.setText("已过期");
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_e5f8f4);
                tvCancel.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
            }else {
                tvState.setText("已取消");
                tvState.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvState.setBackgroundResource(R.drawable.shape_rect_f_11_color_de);
                tvCancel.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
            }
            // An order that is completed and already rated (isevaluate 1) has the rate button
            // hidden again, so only completed, unrated orders offer rating.
            if(itemData.getOrderType()==2&&itemData.getIsevaluate()==1){
                tvGoPay.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // This is the same condition as the "in progress" state: type 1 with a driver id.
            // Navigation passes the order id, the free-ride type and a share flag. It then closes
            // the current screen through onBackPressed, which requires mContext to be an Activity.
            if(itemData.getOrderType()==1&&!TextUtils.isEmpty(itemData.getDriverId())){
                ARouter.getInstance().build("/center/module/ContactsListActivity").
                        withString("id",itemData.getId())
                        .withInt("type", ShareRideType.FREE_RIDE.getType())
                        .withBoolean("shareType",true)
                        .navigation();
                ((Activity)mContext).onBackPressed();
            }else {
                // The toast tells the user that only orders that are paid and accepted by a driver
                // can be shared.
                XToastUtil.showToast("行程分享只能分享已支付且司机已接单的订单");
            }
        }

    }
}
