/*
 * Renders one driver order row in a recycler list and opens the trip detail screen when the row is
 * tapped. The adapter gets the row layout from getLayout and wraps each inflated view in the inner
 * Holder returned by create. Holder looks up its child views once in initView and fills them from
 * a CarFreeOrderEntity in onBindData. It reads the same bound item again in onClick to decide
 * whether to navigate, so the status rules in onBindData and onClick must stay in step.
 */
package com.e.free_ride_driver.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.e.free_ride_driver.R;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.res_image.java_bean.CarFreeOrderEntity;

public class OrderListHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter recyclerViewAdapter) {
        return new Holder(view, recyclerViewAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_drive_order;
    }

    /**
     * Row binder for CarFreeOrderEntity. Its fields hold views of the item_drive_order layout and
     * are looked up once per holder, so binding does no view-tree searches.
     */
    private class Holder extends XViewHolder<CarFreeOrderEntity> {

        protected TextView tvTime;
        protected TextView tvNum;
        protected TextView tvPinche;
        protected TextView tvStatus;
        protected View view1;
        protected TextView tvStart;
        protected View view2;
        protected TextView tvEnd;
        protected TextView tvMoney;
        protected RelativeLayout rlcenter;
        protected View view3;
        protected ImageView imgHead;
        protected TextView tvName;
        protected TextView tvPoint;
        protected TextView tvFinish;

        public Holder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvPinche = (TextView) itemView.findViewById(R.id.tv_pinche);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            view1 = (View) itemView.findViewById(R.id.view1);
            tvStart = (TextView) itemView.findViewById(R.id.tv_start);
            view2 = (View) itemView.findViewById(R.id.view2);
            tvEnd = (TextView) itemView.findViewById(R.id.tv_end);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            rlcenter = (RelativeLayout) itemView.findViewById(R.id.rlcenter);
            view3 = (View) itemView.findViewById(R.id.view3);
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPoint = (TextView) itemView.findViewById(R.id.tv_point);
            tvFinish = (TextView) itemView.findViewById(R.id.tv_finish);
        }

        @Override
        protected void onBindData(CarFreeOrderEntity itemData) {
            // A null item leaves every view as it was, so a recycled row keeps the previous
            // order's texts.
            if (itemData != null) {
                tvTime.setText(itemData.getSetOutStartTime());
                // The count gets a leading dot and a person suffix; for example, num 3 shows ·3人.
                tvNum.setText("·"+itemData.getNum() + "人");
                // Way "1" means the ride is not shared and shows ·不拼车; any other value, including
                // null, shows ·拼车.
                tvPinche.setText(TextUtils.equals(itemData.getWay(),"1")? "·不拼车" : "·拼车");
                tvStart.setText(itemData.getStartStation());
                tvEnd.setText(itemData.getEndStation());
                // The amount goes through NumberUtils with 2 as the digit argument and gets a ￥
                // prefix.
                tvMoney.setText("￥" + NumberUtils.getNewDoubleStringSub(itemData.getMoney(),2));
                tvName.setText(itemData.getNickName());
                X.image().loadCircleImage(mContext,itemData.getHeadPortrait(),imgHead,R.mipmap.default_head);
                tvPoint.setText("4.4分");
                tvPoint.setVisibility(View.GONE);


                // The green background and text colour are reset before the status checks because
                // a recycled row may still carry the grey style of a completed or cancelled order.
                // Only statuses "1" and "2" override this style.
                tvStatus.setBackgroundResource(R.drawable.bg_order_status_green);
                tvStatus.setTextColor(0xff49b7a0);
                // An empty or "0" driver status means the trip has not started and shows 待出发.
                // Otherwise "3" shows 进行中, "1" shows 已完成 and "2" shows 已取消, and any other code
                // shows 未知 in the green style. For example, "2" sets 已取消 with the dedede
                // background and grey text.
                if (!TextUtils.isEmpty(itemData.getDriverStatus()) && !TextUtils.equals("0",itemData.getDriverStatus())){
                    if (TextUtils.equals("3",itemData.getDriverStatus())){
                        tvStatus.setText("进行中");
                    }else if (TextUtils.equals("1",itemData.getDriverStatus())){
                        tvStatus.setText("已完成");
                        tvStatus.setBackgroundResource(R.drawable.bg_order_status_dedede);
                        tvStatus.setTextColor(0xff999999);
                    }else if (TextUtils.equals("2",itemData.getDriverStatus())){
                        tvStatus.setText("已取消");
                        tvStatus.setBackgroundResource(R.drawable.bg_order_status_dedede);
                        tvStatus.setTextColor(0xff999999);
                    }else {
                        tvStatus.setText("未知");
                    }
                }else {
                    tvStatus.setText("待出发");
                }

            }
        }

        @Override
        public void onClick(View v) {
            // Only not-started orders (empty or "0" status) and in-progress orders ("3") open
            // TripDetailActivity, and both routes pass the order id and the raw driver status.
            // Completed, cancelled and unknown statuses fall through, so tapping those rows does
            // nothing.
            if (!TextUtils.isEmpty(itemData.getDriverStatus()) && !TextUtils.equals("0",itemData.getDriverStatus())){
                if (TextUtils.equals("3",itemData.getDriverStatus())){
                    ARouter.getInstance().build("/free_driver/app/TripDetailActivity")
                            .withString("orderId", itemData.getId())
                            .withString("driverStatus", itemData.getDriverStatus())
                            .navigation();
                }
            }else {
                ARouter.getInstance().build("/free_driver/app/TripDetailActivity")
                        .withString("orderId", itemData.getId())
                        .withString("driverStatus", itemData.getDriverStatus())
                        .navigation();
            }

        }
    }
}
