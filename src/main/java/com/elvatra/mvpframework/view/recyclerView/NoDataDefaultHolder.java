/*
 * Empty-state holder for a recycler view: it supplies a layout with one image and one hint line,
 * by default a coupon picture and a "you have no coupons yet" message, and a second constructor
 * substitutes both. The inner ViewHolder copies the outer holder's values into its views and
 * ignores the Throwable passed to onBindData.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.R;

public class NoDataDefaultHolder extends BaseDefaultHolder {
    private int imgRes = R.mipmap.pic_yhq_qs;
    private String hint = "您还没有优惠券哦";

    public NoDataDefaultHolder() {
    }

    /**
     * imgRes must be an image resource id; hint is shown as given.
     */
    public NoDataDefaultHolder(int imgRes, String hint) {
        this.imgRes = imgRes;
        this.hint = hint;
    }

    @Override
    protected BaseDefaultHolder.ViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.holder_default_nodata_info;
    }

    public class ViewHolder extends BaseDefaultHolder.ViewHolder {
        TextView tvHint;
        ImageView imgType;

        public ViewHolder(View view, XRecyclerViewAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View view) {
            tvHint = (TextView) findViewById(R.id.tv_hint);
            imgType = (ImageView) findViewById(R.id.img_type);
        }

        @Override
        protected void onBindData(Throwable e) {
            // Reads through the enclosing instance, so each view holder shows the values of the
            // holder that created it.
            tvHint.setText(NoDataDefaultHolder.this.hint);
            imgType.setImageResource(NoDataDefaultHolder.this.imgRes);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }

    }

}
