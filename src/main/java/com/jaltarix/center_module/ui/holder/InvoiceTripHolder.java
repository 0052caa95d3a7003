/*
 * Declares the row holder for invoice trips: it inflates item_invoice_trip and finds the car type,
 * invoice type, time, start address, end address and price labels.
 */
package com.jaltarix.center_module.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.InvoiceTripModel;

/**
 * 发票行程
 */

public class InvoiceTripHolder extends IViewHolder {
    /**
     * Pairs the layout from getLayout with a new ItemHolder, the same pattern the other holders
     * here follow.
     */
    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view,adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_invoice_trip;
    }

    /**
     * Typed on InvoiceTripModel; its labels are package-private fields, found once per view in
     * initView.
     */
    class ItemHolder extends XViewHolder<InvoiceTripModel>{

        TextView tvCarType;
        TextView tvInvoiceType;
        TextView tvTime;
        TextView tvStartAddress;
        TextView tvEndAddress;
        TextView tvMoney;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvCarType=(TextView)findViewById(R.id.tv_car_type);
            tvInvoiceType=(TextView)findViewById(R.id.tv_invoice_type);
            tvTime=(TextView)findViewById(R.id.tv_time);
            tvStartAddress=(TextView)findViewById(R.id.tv_start_address);
            tvEndAddress=(TextView)findViewById(R.id.tv_end_address);
            tvMoney=(TextView)findViewById(R.id.tv_money);
        }

        @Override
        protected void onBindData(InvoiceTripModel data) {

        }

        @Override
        public void onClick(View v) {

        }
    }
}
