/*
 * Renders one trip row for LookTripActivity's list. LookTripHolder supplies the item layout and
 * wraps each inflated view in an ItemHolder. The ItemHolder looks up its views once in initView
 * and fills them from a MyTripFragModel in onBindData.
 */
package com.jaltarix.center_module.ui.activity.lookTrip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

public class LookTripHolder extends IViewHolder {
    @Override
    public int getLayout() {
        return R.layout.item_invoice_choose_trip;
    }

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view,adapter);
    }

    /**
     * Bound to MyTripFragModel, the element type of the list the activity shows.
     */
    class ItemHolder extends XViewHolder<MyTripFragModel> {

        private ImageView ivChecked;
        private TextView tvTime,tvStartAddress,tvEndAddress,tvType,tvMoney;
        public ItemHolder(View root, XRecyclerViewAdapter adapter) {
            super(root, adapter);
        }

        @Override
        protected void initView(View root) {
            ivChecked = (ImageView) findViewById(R.id.iv_selector);
            tvTime = (TextView) findViewById(R.id.tv_time);
            tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
            tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
            tvType = (TextView) findViewById(R.id.tv_type);
            tvMoney = (TextView) findViewById(R.id.tv_money);
            // The selection icon is hidden for every row, so the selected state set in onBindData
            // stays invisible.
            ivChecked.setVisibility(View.GONE);
        }

        @Override
        protected void onBindData(MyTripFragModel model) {
            // A null model leaves the views holding whatever text they already had.
            if(model != null){
                ivChecked.setSelected(model.isSelector());
                tvTime.setText(model.getStart_time());
                // Money is prefixed with a full-width yen sign, so a money value of 12.5 shows as
                // "￥12.5".
                tvMoney.setText("￥"+ model.getMoney());
                tvStartAddress.setText(model.getStart_station());
                tvEndAddress.setText(model.getEnd_station());
            }
        }

        /**
         * Item clicks do nothing here.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
