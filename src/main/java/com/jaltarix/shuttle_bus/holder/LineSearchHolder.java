/*
 * Shows line-search results as single-text rows and passes taps to an optional OnItemClickListener
 * with the row's position. The outer class holds the listener and the layout. Each ItemHolder
 * hides the image and right-hand text once when created and writes only the line name on each
 * bind.
 */
package com.jaltarix.shuttle_bus.holder;

import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.OnItemClickListener;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.res_image.java_bean.LineSearchModel;
import com.jaltarix.shuttle_bus.R;

public class LineSearchHolder extends IViewHolder {

    /**
     * May be null; onClick checks it, so a holder built with null simply ignores taps.
     */
    OnItemClickListener clickListener;

    public LineSearchHolder(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_line_search;///tip: 布局文件名
    }

    ///tip: 定义 表示的数据类  和 XViewHolder的泛型
    class ItemHolder extends XViewHolder<LineSearchModel> {

        TextView tvLeft, tvRight;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            //注意一定要findViewById，不能findViewHolderXXX
            tvLeft = findViewById(R.id.tv_left);
            tvRight = findViewById(R.id.tv_right);
            // These views are hidden once per holder in initView rather than on each bind, and
            // onBindData never makes them visible again.
            findViewById(R.id.img1).setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }

        @Override
        protected void onBindData(LineSearchModel itemData) {
            tvLeft.setText(itemData.getLine());
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's position in the current layout. It can differ from
            // the adapter position while adapter updates are still pending.
            if (LineSearchHolder.this.clickListener != null)
                LineSearchHolder.this.clickListener.onItemClick(getLayoutPosition());
        }
    }
}
