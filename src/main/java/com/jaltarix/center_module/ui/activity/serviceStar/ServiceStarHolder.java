/*
 * Binds one rating record to a list row: a masked phone label, the creation time and a RatingBar
 * value. ServiceStarHolder supplies the row layout and creates the inner ViewHolder, whose
 * onBindData runs for each AverageListEntity the adapter hands over. Tapping a row does nothing.
 */
package com.jaltarix.center_module.ui.activity.serviceStar;

import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.AverageListEntity;

public class ServiceStarHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View v, XRecyclerViewAdapter adapter) {
        return new ViewHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_service_star;
    }

    private class ViewHolder extends XViewHolder<AverageListEntity> {

        private RatingBar ratingBar;
        private TextView tvTitle;
        private TextView tvTime;

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View v) {
            ratingBar = (RatingBar) findViewById(R.id.ratingBar);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTime = (TextView) findViewById(R.id.tv_time);
        }

        @Override
        protected void onBindData(AverageListEntity entity) {
            if (entity != null) {
                // Only the last four characters appear after the "尾号" prefix, so "5550123" becomes
                // "尾号0123". A value shorter than four characters, such as "12", is shown whole as
                // "尾号12", and an empty or null phone clears the label.
                if (TextUtils.isEmpty(entity.getUserPhone())) {
                    tvTitle.setText(null);
                } else if (entity.getUserPhone().length() < 4) {
                    tvTitle.setText("尾号" + entity.getUserPhone());
                } else {
                    tvTitle.setText("尾号" + entity.getUserPhone().substring(entity.getUserPhone().length() - 4, entity.getUserPhone().length()));
                }
                tvTime.setText(entity.getCreateTime());

                // The score arrives as text. An empty value, or one that Float.parseFloat rejects,
                // leaves the rating at 0, so "4.5" sets 4.5 and "abc" sets 0.
                float fraction = 0;
                if (!TextUtils.isEmpty(entity.getFraction())) {
                    try {
                        fraction = Float.parseFloat(entity.getFraction());
                    } catch (Exception e) {

                    }
                }
                ratingBar.setRating(fraction);
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}
