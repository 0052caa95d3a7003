/*
 * Shows one trip in an invoice trip list and lets the user tick it. The outer holder's isChoose
 * flag, fixed at construction, decides in initView whether the tick icon is shown. onBindData
 * copies the MyTripFragModel's selection, start time, price and stations onto the row. A tap on
 * the icon flips the model's selection and posts an EventBus event with code 100126.
 */
package com.jaltarix.center_module.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

import org.greenrobot.eventbus.EventBus;

public class InvoiceChooseTripHolder extends IViewHolder {

    boolean isChoose=true;

    public InvoiceChooseTripHolder(boolean isChoose){
        this.isChoose=isChoose;
    }

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_invoice_choose_trip;
    }

    class ItemHolder extends XViewHolder<MyTripFragModel> {

        private ImageView ivChecked;
        private TextView tvTime;
        private TextView tvStartAddress;
        private TextView tvEndAddress;
        private TextView tvType;
        private TextView tvMoney;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            ivChecked = (ImageView) findViewById(R.id.iv_selector);
            tvTime = (TextView) findViewById(R.id.tv_time);
            tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
            tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
            tvType = (TextView) findViewById(R.id.tv_type);
            tvMoney = (TextView) findViewById(R.id.tv_money);
            // The listener is attached even when the icon is hidden; a GONE view receives no taps,
            // so in that mode rows cannot be toggled.
            ivChecked.setOnClickListener(this);
            if (isChoose){
                ivChecked.setVisibility( View.VISIBLE);
            }else {
                ivChecked.setVisibility( View.GONE);
            }
        }

        @Override
        protected void onBindData(MyTripFragModel data) {
            // For a null model nothing is written, so the row keeps whatever the reused view last
            // showed.
            if (data != null) {
                ivChecked.setSelected(data.isSelector());
                tvTime.setText(data.getStart_time());
                tvMoney.setText("￥" + data.getMoney());
                tvStartAddress.setText(data.getStart_station());
                tvEndAddress.setText(data.getEnd_station());
            }

        }

        @Override
        public void onClick(View v) {
            int id=v.getId();
            // The tick icon is the only view wired to this listener, so every tap toggles the
            // selection. The posted event carries no data, so receivers must read the selection
            // from the models themselves.
            itemData.setSelector(!itemData.isSelector());
            ivChecked.setSelected(itemData.isSelector());
            EventBus.getDefault().post(new MyEventEntity(100126));
        }
    }
}
