/*
 * Row holder for a station-choice list that inflates item_choose_line and looks up the tv_address
 * TextView. onBindData and onClick have empty bodies, so rows show only what the layout itself
 * contains, and taps have no effect in this holder.
 */
package com.jaltarix.shuttle_bus.holder;

import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.res_image.java_bean.ChooseLineStationModel;
import com.jaltarix.shuttle_bus.R;

public class ChooseLineStationHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        // Returns a new ItemHolder for the given row view and adapter. That view should come from
        // the layout named in getLayout, since initView looks up tv_address in it.
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_choose_line;///tip: 布局文件名
    }

    ///tip: 定义 表示的数据类  和 XViewHolder的泛型
    class ItemHolder extends XViewHolder<ChooseLineStationModel> {

        TextView tvAddress;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            //注意一定要findViewById，不能findViewHolderXXX
            tvAddress = findViewById(R.id.tv_address);
        }

        @Override
        protected void onBindData(ChooseLineStationModel itemData) {

        }

        @Override
        public void onClick(View v) {

        }
    }
}
