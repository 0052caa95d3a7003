/*
 * Renders one free-ride order row in a recycler list, including its distance, and opens the
 * carpool receipt detail screen on tap. The adapter gets the layout from getLayout and the inner
 * Holder from create. Holder finds its views and fixes two visibilities in initView, fills the row
 * from a FreeOrderEntity in onBindData, and routes by the order's lift order id in onClick.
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
import com.jaltarix.res_image.java_bean.FreeOrderEntity;

public class TripHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter recyclerViewAdapter) {
        return new Holder(view, recyclerViewAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_drive_order_trip;
    }

    private class Holder extends XViewHolder<FreeOrderEntity> {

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
        protected TextView tvXiangshidu;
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
            tvXiangshidu = (TextView) itemView.findViewById(R.id.tv_xiangshidu);
            view3 = (View) itemView.findViewById(R.id.view3);
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPoint = (TextView) itemView.findViewById(R.id.tv_point);
            tvFinish = (TextView) itemView.findViewById(R.id.tv_finish);

            // These two visibilities are set once per holder rather than on each bind, and no bind
            // call changes them. The finish label is hidden but keeps its space, and the distance
            // label is forced visible.
            tvFinish.setVisibility(View.INVISIBLE);
            tvXiangshidu.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onBindData(FreeOrderEntity itemData) {
            // A null item skips binding, so a recycled row keeps its previous texts.
            if (itemData != null) {
                tvTime.setText(itemData.getStartTime());
                tvNum.setText("·"+itemData.getNum() + "人");
                // Way "1" shows ·不拼车 in colorAccent; every other value, null included, shows ·拼车
                // in color_ff9C00. Text and colour are both set on every bind, so a recycled row
                // never mixes one order's label with another order's colour.
                tvPinche.setText(TextUtils.equals(itemData.getWay(),"1")? "·不拼车" : "·拼车");
                tvPinche.setTextColor(TextUtils.equals(itemData.getWay(),"1")?mContext.getResources().getColor(R.color.colorAccent):mContext.getResources().getColor(R.color.color_ff9C00));
                tvStart.setText(itemData.getStartStation());
                tvEnd.setText(itemData.getEndStation());
                // Unlike the order list, this uses getNewDoubleString, still with 2 as the digit
                // argument and a ￥ prefix.
                tvMoney.setText("￥" + NumberUtils.getNewDoubleString(itemData.getMoney(),2));
                tvName.setText(itemData.getName());
                X.image().loadCircleImage(mContext,itemData.getHeardImg(),imgHead,R.mipmap.default_head);
                tvPoint.setText("4.4分");
                // The distance is appended as is with an m suffix; for example, a distance of 350
                // shows 距离我350m.
                tvXiangshidu.setText("距离我" + itemData.getDistance()+"m");

                tvPoint.setVisibility(View.GONE);


            }
        }

        @Override
        public void onClick(View v) {
            // Navigation uses getLiftOrderId rather than an entity id and sends no status, so
            // every tapped row opens the same receipt screen whatever its state.
            ARouter.getInstance().build("/free_driver/app/TripDetailReceiptCarpoolActivity").withString("orderId",itemData.getLiftOrderId()).navigation();
        }
    }
}
