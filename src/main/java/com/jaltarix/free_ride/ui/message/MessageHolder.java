/*
 * Binds one message item in a recycler list and turns taps into navigation to a shuttle bus order
 * detail screen. The outer holder supplies the item layout and creates the inner ViewHolder; that
 * holder finds its four views once in initView, fills them for each item in onBindData and handles
 * taps in onClick. Message type 3 is treated apart: its content block is hidden and its taps do
 * nothing.
 */
package com.jaltarix.free_ride.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.free_ride.R;
import com.jaltarix.res_image.java_bean.MsgContentModel;

public class MessageHolder extends IViewHolder {


    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter xRecyclerViewAdapter) {
        return new ViewHolder(view, xRecyclerViewAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_message;
    }

    public static class ViewHolder extends XViewHolder<MsgContentModel> {

        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvContent;
        private LinearLayout llContent;


        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTitle = findViewById(R.id.tv_title);
            tvTime = findViewById(R.id.tv_time);
            tvContent = findViewById(R.id.tv_content);
            llContent = findViewById(R.id.ll_content);
        }

        @Override
        protected void onBindData(MsgContentModel data) {
            tvTitle.setText(data.getTitle());
            tvTime.setText(data.getCreateTime());
            tvContent.setText(data.getContent());
            // Visibility is set in both branches because holders are reused; a holder that last
            // showed a type 3 item would otherwise keep the block hidden.
            if (data.getMsgType() == 3) {
                llContent.setVisibility(View.GONE);
            } else {
                llContent.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (itemData.getMsgType() == 3) {
                return;
            }
            // The target value is concatenated with "" so it is passed as the string extra "id";
            // type is always 1.
            ARouter.getInstance().build("/center/module/ShuttleBusOrderDetailActivity")
                    .withString("id", itemData.getTargetVal() + "").withInt("type",1).navigation();
        }
    }
}
