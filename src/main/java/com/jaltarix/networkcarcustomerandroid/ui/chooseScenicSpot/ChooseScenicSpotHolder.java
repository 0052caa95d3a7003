/*
 * Binds each travel-line model to a row showing its rounded image, its title and one tag per
 * nearby scenic spot, and makes the rows single-select. Tapping a row clears the checked flag on
 * every model in the adapter's first data group, checks the tapped one and redraws the whole list.
 * onBindData then sets each row's background from its model's checked flag. The inflater is
 * created in create and later used by ItemHolder to inflate the tag views.
 */
package com.jaltarix.networkcarcustomerandroid.ui.chooseScenicSpot;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YScreenUtils;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.res_image.java_bean.ChooseScenicSpotModel;

import java.util.List;

public class ChooseScenicSpotHolder extends IViewHolder {

    /**
     * Created on the first create call from mContext and shared by every ItemHolder for inflating
     * scenic-spot tags.
     */
    private LayoutInflater mInflater;

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_choose_scenic_spot;
    }

    class ItemHolder extends XViewHolder<ChooseScenicSpotModel> {

        private ImageView ivImg;
        private TextView tvTitle;
        private TextView tvAddress;
        private TextView tvMoney;
        private TextView tvLength;
        private FlexboxLayout flexboxLayout;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            ivImg = (ImageView) findViewById(R.id.iv_img);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvAddress = (TextView) findViewById(R.id.tv_address);
            tvMoney = (TextView) findViewById(R.id.tv_money);
            tvLength = (TextView) findViewById(R.id.tv_length);
            flexboxLayout = (FlexboxLayout) findViewById(R.id.fl_content);
        }

        @Override
        public void onClick(View v) {
            //清除其它的选中状态
            List<ChooseScenicSpotModel> datas = adapter.getData(0);
            // Clearing every model first leaves at most one checked, including models whose rows
            // are off screen.
            for (ChooseScenicSpotModel data : datas) {
                data.setChecked(false);
            }
            itemData.setChecked(true);
            // A full refresh is needed because the row checked before, wherever it is, must also
            // repaint its background.
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onBindData(ChooseScenicSpotModel data) {
            if (data != null) {
                // The corner radius is 8dp converted to pixels for the screen's density.
                X.image().loadRoundImage(ivImg, data.getLogo(), R.mipmap.pic_my_img_default, (int) YScreenUtils.dip2px(ChooseScenicSpotHolder.this.mContext, 8));
                tvTitle.setText(data.getTravelLineName());
                // Rows are recycled, so tags from an earlier binding are removed before this
                // item's tags are added; otherwise they would pile up.
                flexboxLayout.removeAllViews();
                if (!EmptyUtils.isEmpty(data.getAroundScenic())) {
                    for (ChooseScenicSpotModel.AroundScenicBean aroundScenicBean : data.getAroundScenic()) {
                        // Null spots are skipped; each non-null spot becomes its own TextView tag
                        // in the flex layout.
                        if (aroundScenicBean != null) {
                            TextView textView = (TextView) mInflater.inflate(R.layout.item_scenic_spot, flexboxLayout, false);
                            textView.setText(aroundScenicBean.getName());
                            flexboxLayout.addView(textView);
                        }
                    }
                }
                // Runs on every bind so a recycled row never keeps the background of the item it
                // showed before.
                resetState();
            }
        }

        /**
         * Checked rows get the highlight color and all others get white, so a tap followed by a
         * full refresh moves the highlight to the tapped row.
         */
        private void resetState() {
            Resources resources = ChooseScenicSpotHolder.this.mContext.getResources();
            if (itemData.isChecked()) {
                itemView.setBackgroundColor(resources.getColor(R.color.color_E5F8F4));
            } else {
                itemView.setBackgroundColor(resources.getColor(R.color.color_white));
            }
        }
    }
}
