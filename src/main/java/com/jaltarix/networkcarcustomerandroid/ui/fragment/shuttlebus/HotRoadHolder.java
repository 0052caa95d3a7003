/*
 * Draws one hot route row: the unified price formatted by NumberUtils, the route name, a cleared
 * end label, and a divider that is hidden on the last row. A click opens line search with the
 * route's id passed as hotId.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shuttlebus;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.RouterSelectModel;

public class HotRoadHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_hot_road;
    }

    class ItemHolder extends XViewHolder<RouterSelectModel> {


        TextView tvStart;
        TextView tvEnd;
        TextView tvMoney;


        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvStart = (TextView) findViewById(R.id.tv_start);
            tvEnd = (TextView) findViewById(R.id.tv_end);
            tvMoney = (TextView) findViewById(R.id.tv_money);

        }

        @Override
        protected void onBindData(RouterSelectModel item) {
            tvMoney.setText(NumberUtils.getNewDoubleString(item.getUnifiedPrice(), 2));
            tvStart.setText(item.getName());
            // Cleared on each bind so a reused row never keeps old text.
            tvEnd.setText("");

            // Hides the divider when the position is at or past getAllCount() - 1. For example,
            // with a count of 5, the row at position 4 has no line.
            if(getAdapterPosition()>=(adapter.getAllCount()-1)){
                findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            ARouter.getInstance().build("/ShuttleBus/LineSearchActivity")
                    .withInt("hotId",itemData.getId())
                    .navigation();
        }
    }

}
