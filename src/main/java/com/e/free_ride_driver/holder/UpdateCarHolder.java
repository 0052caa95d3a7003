/*
 * Renders one licence plate per row in a selectable vehicle list and reports taps by position to a
 * listener supplied by the caller. The listener is stored in the outer object and read by each
 * ItemHolder it creates, so all rows share one callback.
 */
package com.e.free_ride_driver.holder;

import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.OnItemClickListener;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.e.free_ride_driver.R;
import com.jaltarix.res_image.java_bean.VehicleListBean;

public class UpdateCarHolder extends IViewHolder {
    /**
     * This may be null, in which case taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    public UpdateCarHolder(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter recyclerViewAdapter) {
        return new ItemHolder(view, recyclerViewAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_update_car;
    }

    class ItemHolder extends XViewHolder<VehicleListBean> {

        TextView tvCar;


        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvCar = (TextView) findViewById(R.id.tv_car);
        }

        @Override
        protected void onBindData(VehicleListBean carMsgModel) {
            tvCar.setText(carMsgModel.getCarNum());
            // A getYseNot value of 1 marks the row as selected; any other value clears the
            // selection, which also resets recycled rows.
            tvCar.setSelected(carMsgModel.getYseNot() == 1);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getLayoutPosition gives the row's place in the current layout, so the listener
                // must look the vehicle up in the same list the adapter shows.
                itemClickListener.onItemClick(getLayoutPosition());
            }
        }
    }
}
