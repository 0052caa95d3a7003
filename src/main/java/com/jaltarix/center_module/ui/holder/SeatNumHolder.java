/*
 * Lists the passengers of a bus order, one row each with phone, seat and fare; the rows only
 * display data.
 */
package com.jaltarix.center_module.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;

public class SeatNumHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ItemHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_seat_num;
    }

    class ItemHolder extends XViewHolder<BusOrderDetailModel.PassengerListBean> {
        TextView tvMobile;
        TextView tvMoney;
        TextView tvSeatNum;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvMobile = findViewById(R.id.tv_mobile);
            tvMoney = findViewById(R.id.tv_money);
            tvSeatNum = findViewById(R.id.tv_seat_num);
        }

        @Override
        protected void onBindData(BusOrderDetailModel.PassengerListBean data) {
            tvMobile.setText(data.getPassengerPhone());
            // getSeats is appended as it is, followed by 号座, so a value of 12 shows 12号座.
            tvSeatNum.setText(data.getSeats() + "号座");
            // The fare is formatted to two decimals by NumberUtils.getNewDoubleString before ￥ is
            // added in front.
            tvMoney.setText("￥" + NumberUtils.getNewDoubleString(data.getMoney(), 2));
        }

        /**
         * Left empty; initView sets no click listener on any view of the row.
         */
        @Override
        public void onClick(View view) {

        }
    }
}
