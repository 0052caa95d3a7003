/*
 * Draws one trip order row in the driver's order list and handles its taps. The adapter asks
 * getLayout for the row layout and create for a Holder. The Holder finds its views once and styles
 * each MyDriverTripOrderEntity by its status. On a tap it either cancels a waiting trip through
 * the server or opens the details screen with the row's entity. After a successful cancel it shows
 * the server's message and calls remove().
 */
package com.e.free_ride_driver.ui.activity.myDriverTripOrder.fragment.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.e.free_ride_driver.R;
import com.e.free_ride_driver.ui.activity.myDriverTripOrderDetails.MyDriverTripOrderDetailsActivity;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyTime;
import com.jaltarix.res_image.java_bean.MyDriverTripOrderEntity;

/**
 * 我的行程-司机-订单
 */
public class MyDriverTripOrderHolder  extends IViewHolder {

    @Override
    public int getLayout() {
        return R.layout.item_my_drive_trip_order;
    }

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new Holder(view, adapter);
    }

    private class Holder extends XViewHolder<MyDriverTripOrderEntity> {
        protected TextView tvTime; //: 上车 12:00  乘客人数 7人
        protected TextView tvNum; //: 乘客人数 7人
        protected TextView tvPinche; //: 拼车中
        protected TextView tvStatus; //: 已完成
        protected View view1;
        protected TextView tvStart; //上车地址
        protected View view2;
        protected TextView tvEnd; //下车地址
        protected TextView tvCancel; //取消按钮
        protected RelativeLayout rlcenter;

        public Holder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvTime = itemView.findViewById(R.id.tv_time);//: 上车 12:00  乘客人数 7人
            tvNum = itemView.findViewById(R.id.tv_num);//: 乘客人数 7人
            tvPinche = itemView.findViewById(R.id.tv_pinche);//: 拼车中
            tvStatus = itemView.findViewById(R.id.tv_status);//: 已完成
            view1 = itemView.findViewById(R.id.view1);
            tvStart = itemView.findViewById(R.id.tv_start);//上车地址
            view2 = itemView.findViewById(R.id.view2);
            tvEnd = itemView.findViewById(R.id.tv_end);//: 下车地址
            tvCancel = itemView.findViewById(R.id.tv_cancel);//  取消
            rlcenter = itemView.findViewById(R.id.rlcenter);


            // Only the cancel button is registered here; onClick sends any other view it receives
            // to the details screen.
            tvCancel.setOnClickListener(this);
        }

        @Override
        protected void onBindData(MyDriverTripOrderEntity item) {
            if (item != null) {
                tvTime.setText( MyTime.formatTimeInterval(null, item.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm") );
                // Counts the entries in the lift order list: three entries show "3人", and a null
                // or empty list shows "0人".
                tvNum.setText("" + (item.getLiftOrderList() == null || EmptyUtils.isEmpty(item.getLiftOrderList()) ? 0 : item.getLiftOrderList().size()) + "人");
                tvStart.setText(item.getStartStation());
                tvEnd.setText(item.getEndStation());

                // Rows are recycled, so the green status style and the hidden cancel button are
                // restored first. Each status branch then changes only what differs. A status
                // outside 0 to 3 keeps this style and does not set the status text.
                tvStatus.setBackgroundResource(R.drawable.bg_order_status_green);
                tvStatus.setTextColor(0xff49B7A0);
                tvCancel.setVisibility(View.INVISIBLE);
                // Only status 1 (待出发) shows the cancel button. Statuses 0 and 2 switch the label
                // to the grey style.
                if (item.getStatus() == 0){
                    tvStatus.setText("已取消");
                    tvStatus.setBackgroundResource(R.drawable.bg_order_status_dedede);
                    tvStatus.setTextColor(0xff999999);
                }else if (item.getStatus() == 1){
                    tvStatus.setText("待出发");
                    tvCancel.setVisibility(View.VISIBLE);
                    tvCancel.setText("取消订单");
                    tvCancel.setTextColor(0xff333333);
                    tvCancel.setBackgroundResource(R.drawable.bg_bt_my_driver_trip_order_1);
                }else if (item.getStatus() == 2) {
                    tvStatus.setText("已完成");
                    tvStatus.setBackgroundResource(R.drawable.bg_order_status_dedede);
                    tvStatus.setTextColor(0xff999999);
                    // Status 2 sets the button's text and colors but keeps it invisible, so the
                    // row shows no button.
                    tvCancel.setVisibility(View.INVISIBLE);
                    tvCancel.setText("已完成");
                    tvCancel.setTextColor(0xff49B7A0);
                    tvCancel.setBackgroundResource(R.drawable.bg_bt_my_driver_trip_order_2);
                } else if (item.getStatus() == 3) {
                    tvStatus.setText("进行中");
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_cancel){
                // A tap on the cancel button sends nothing unless the bound trip has status 1.
                if (itemData.getStatus() == 1){
                    cancelTrip(itemData.getId());
                }
            }else {
                MyDriverTripOrderDetailsActivity.startActivity(MyDriverTripOrderHolder.this.mContext, itemData);
            }
        }

        /**
         * Sends the current user's uid and the trip id, with a wait dialog from DialogUtils passed
         * along with the request.
         */
        public void cancelTrip(String tripId) {
            BaseApi.request(BaseApi.createApiJava(Api.class).cancelTrip(
                    X.user().getUserInfo().getUid(),
                    tripId),
                    new ObserverPack<CommonEntity>() {
                        @Override
                        public void onNext(CommonEntity commonEntity) {
                            // On success the server's message is shown and then this holder's
                            // remove() is called; the list is not reloaded here.
                            XToastUtil.showToast(commonEntity.getMessage());
                            remove();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base error handling runs first, then a toast shows the error's
                            // message when there is an error object.
                            super.onError(e);
                            if (e != null) {
                                XToastUtil.showToast(e.getMessage());
                            }
                        }
                    },
                    DialogUtils.getWait(MyDriverTripOrderHolder.this.mContext));
        }


    }
}
