/*
 * Shows one coupon in a list whose status tab is fixed by the type passed to the constructor. On
 * bind it fills the name, value and end date, then styles the status button by type: 0 selects and
 * hides it, 1 labels it as used, and 2 labels it as expired. For any other type the button stays
 * visible with its previous text.
 */
package com.jaltarix.center_module.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.MyCouponModel;

public class MyCouponHolder extends IViewHolder {

    /**
     * Status tab for this list, read on every bind to choose the button's label and state.
     */
    private int type = 0;

    public MyCouponHolder(int type){
        this.type=type;
    }

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_coupon;
    }

    class ItemHolder extends XViewHolder<MyCouponModel> {

        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;
        TextView tvUsed;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTime = (TextView) findViewById(R.id.tv_time);
            tvMoney = (TextView) findViewById(R.id.tv_money);
            tvUsed = (TextView) findViewById(R.id.tv_used);
            tvUsed.setOnClickListener(this);

        }

        @Override
        protected void onBindData(MyCouponModel data) {
            tvTitle.setText(data.getName());
            // The value gets the 折 suffix when either the type id is 3 or the coupon id string
            // equals "3"; otherwise it gets the ￥ prefix. For example, money 8 shows 8折 in the
            // first case and ￥8 in the second.
            if (data.getTypeId() == 3 || TextUtils.equals(data.getCouId(),"3")){
                tvMoney.setText(data.getMoney() + "折");
            }else {
                tvMoney.setText("￥" + data.getMoney());
            }
            tvTime.setText("有效期至　" + data.getEndTime());
            // Made visible first, so that only the type 0 branch ends up hiding the button.
            tvUsed.setVisibility(View.VISIBLE);
            if (type == 0) {
                // Type 0 is the only branch that marks the button selected, which is the state
                // onClick checks, and it also hides the button.
                tvUsed.setSelected(true);
                tvUsed.setText("去使用");
                tvUsed.setVisibility(View.INVISIBLE);
            } else if (type == 1) {
                tvUsed.setSelected(false);
                tvUsed.setText("已使用");
            } else if (type == 2) {
                tvUsed.setSelected(false);
                tvUsed.setText("已过期");
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_used) {
                if (tvUsed.isSelected()) {

                }
            }
        }
    }
}
