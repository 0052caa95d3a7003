/*
 * Builds the rows of an invoice list: the holder creates one ItemHolder per row that shows a
 * MyInvoiceModel's creation time, amount and status, and a click on the row opens
 * WriteInvoiceDetailActivity for that invoice's id.
 */
package com.jaltarix.center_module.ui.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.activity.writeInvoiceDetail.WriteInvoiceDetailActivity;
import com.jaltarix.res_image.java_bean.MyInvoiceModel;

/**
 * @Description 我的发票列表holder
 */

public class MyInvoiceHolder extends IViewHolder {


    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_invoice;
    }

    class ItemHolder extends XViewHolder<MyInvoiceModel> {

        TextView tvTime, tvInvoiceType, tvType, tvState, tvMoney;

        public ItemHolder(View view, XRecyclerViewAdapter adapter) {
            super(view, adapter);

        }

        @Override
        protected void initView(View view) {
            tvTime = findViewById(R.id.tv_time);
            tvInvoiceType = findViewById(R.id.tv_invoice_type);
            tvType = findViewById(R.id.tv_type);
            tvState = findViewById(R.id.tv_state);
            tvMoney = findViewById(R.id.tv_money);
        }

        @Override
        protected void onBindData(MyInvoiceModel itemData) {
            if(itemData!=null){
                tvTime.setText(itemData.getCreateTime());
                tvMoney.setText("￥" +itemData.getMoney());
                // Status 1 reads as applying and 2 as issued; every other value, 0 and unknown
                // codes included, reads as declined.
                if(itemData.getStatus()==1){
                    tvState.setText("申请中");
                }else if(itemData.getStatus()==2){
                    tvState.setText("已开票");
                }else{
                    tvState.setText("不同意");
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Nothing happens while no model is bound; the id is joined onto an empty string so
            // the extra always goes out as a String whatever type getId returns.
            if (itemData != null) {
                mContext.startActivity(new Intent(mContext, WriteInvoiceDetailActivity.class).putExtra("id",""+itemData.getId()));
            }
        }
    }
}
