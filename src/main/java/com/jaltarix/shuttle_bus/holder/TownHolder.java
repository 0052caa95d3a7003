package com.jaltarix.shuttle_bus.holder;

import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.res_image.java_bean.TownModel;
import com.jaltarix.shuttle_bus.R;

/**
 * Town list row. Tapping toggles the selected state of the address text.
 */
public class TownHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View v, XRecyclerViewAdapter adapter) {
        return new ItemHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_address_area;
    }

    class ItemHolder extends XViewHolder<TownModel> {

        TextView tvAddress;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvAddress = findViewById(R.id.tv_address);
        }

        @Override
        protected void onBindData(TownModel itemData) {
            tvAddress.setText(itemData.getTown());
        }

        @Override
        public void onClick(View v) {
            // The selected state lives only on the view. TownModel is not changed, so the state is
            // not tied to the data.
            tvAddress.setSelected(!tvAddress.isSelected());
        }
    }
}
