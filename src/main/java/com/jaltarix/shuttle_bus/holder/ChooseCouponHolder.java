/*
 * Binds coupon rows in a selection list. A tap posts the chosen coupon on the default EventBus and
 * then closes the host Activity. The outer class supplies the layout and creates one ItemHolder
 * per row. The type passed to the constructor becomes the code of each posted MyEventEntity.
 */
package com.jaltarix.shuttle_bus.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.res_image.java_bean.MyCouponModel;
import com.jaltarix.shuttle_bus.R;

import org.greenrobot.eventbus.EventBus;

public class ChooseCouponHolder extends IViewHolder {
    /**
     * The only constructor always assigns mType, so this initializer value is replaced for every
     * instance.
     */
    private int mType = 100119;

    public ChooseCouponHolder(int type) {
        mType = type;
    }

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_choose_coupon;///tip: 布局文件名
    }

    ///tip: 定义 表示的数据类  和 XViewHolder的泛型
    class ItemHolder extends XViewHolder<MyCouponModel> {

        TextView tvTitle, tvTime, tvMoney;
        RelativeLayout rlCoupon;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            //注意一定要findViewById，不能findViewHolderXXX
            tvTitle = findViewById(R.id.tv_title);
            tvTime = findViewById(R.id.tv_time);
            tvMoney = findViewById(R.id.tv_money);
            rlCoupon = findViewById(R.id.rl_coupon);
        }

        @Override
        protected void onBindData(MyCouponModel itemData) {
            tvTitle.setText(itemData.getName());
            // The rate format is used when typeId is 3 or couId equals "3" (TextUtils.equals
            // tolerates null). For example, money 8 shows as "8折" in that case and "￥8" otherwise.
            if (itemData.getTypeId() == 3 || TextUtils.equals(itemData.getCouId(), "3")) {
                tvMoney.setText(itemData.getMoney() + "折");
            } else {
                tvMoney.setText("￥" + itemData.getMoney());
            }
            // The end time follows the label after a full-width space.
            tvTime.setText("有效期至　" + itemData.getEndTime());
        }

        @Override
        public void onClick(View v) {
            // Toggles the row's selected state just before the screen closes.
            rlCoupon.setSelected(!rlCoupon.isSelected());
            MyEventEntity event = new MyEventEntity(mType);
            event.setData(itemData);
            // The event carrying this row's coupon is posted before onBackPressed. The cast on the
            // next line needs the holder's context to be an Activity, or it throws
            // ClassCastException.
            EventBus.getDefault().post(event);

            ((Activity) ChooseCouponHolder.this.mContext).onBackPressed();
        }
    }
}
