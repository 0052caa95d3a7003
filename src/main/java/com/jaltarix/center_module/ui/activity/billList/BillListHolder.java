/*
 * Turns one bill record into a list row: a signed, colour-coded amount, a title built from the
 * direction, the other party and the order type, the creation time, and the order amount.
 * BillListHolder supplies the row layout and creates an ItemHolder. The ItemHolder looks up its
 * text views once in initView and fills them on every onBindData call.
 */
package com.jaltarix.center_module.ui.activity.billList;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.BillListModel;

public class BillListHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ItemHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_bill_list;
    }

    class ItemHolder extends XViewHolder<BillListModel> {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvMoney;
        private TextView tvOrderMoney;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvTime = (TextView) findViewById(R.id.tv_time);
            tvMoney = (TextView) findViewById(R.id.tv_money);
            tvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
        }

        @Override
        protected void onBindData(BillListModel model) {
            if (model != null) {
                tvTime.setText(model.getCreateTime());
                // Only type 1 is shown as an expense, with a minus sign and the dark colour. Every
                // other value, including unknown ones, is shown as income with a plus sign in
                // orange. In both cases the amount goes through NumberUtils with 2 as the digit
                // argument.
                if (model.getType() == 1) {
                    //支出
                    tvMoney.setText("-￥" + NumberUtils.getNewDoubleString(model.getMoney(), 2));
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_33));
                    tvTitle.setText("支出");
                } else {
                    //收益
                    tvMoney.setText("+￥" + NumberUtils.getNewDoubleString(model.getMoney(), 2));
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_ff9c00));
                    tvTitle.setText("收入");
                }

                // Builds the other-party suffix. A name takes priority. Without a name, the last
                // four phone digits are used, so "13812345678" gives "-尾号5678". A phone shorter
                // than four characters is used whole, and if there is neither a name nor a phone
                // the suffix is empty.
                String info = "";
                if (TextUtils.isEmpty(model.getDraweeUserName())) {
                    String phone = "";
                    if (!TextUtils.isEmpty(model.getDraweePhone())) {
                        if (model.getDraweePhone().length() < 4) {
                            phone = model.getDraweePhone();
                        } else {
                            phone = model.getDraweePhone().substring(model.getDraweePhone().length() - 4);
                        }
                    }
                    if (!TextUtils.isEmpty(phone)) {
                        info = "-尾号" + phone;
                    }
                } else {
                    info = "-" + model.getDraweeUserName();
                }
                String orderInfo = "";
                // Order types 1 to 5 map to bracketed labels. Any other value leaves orderInfo
                // empty, and the title then ends with a single trailing space.
                switch (model.getOrderType()) {
                    case 1:
                        orderInfo = "(机场专线)";
                        break;
                    case 2:
                        orderInfo = "(机场专线接送)";
                        break;
                    case 3:
                        orderInfo = "(顺风拼车)";
                        break;
                    case 4:
                        orderInfo = "(旅游包车)";
                        break;
                    case 5:
                        orderInfo = "(机场高铁)";
                        break;
                }

                // Appends to the direction word set in the branch above, so that assignment must
                // come first. Because the title is reset there on every bind, a recycled row does
                // not pile up old suffixes.
                tvTitle.setText(tvTitle.getText()+info + " " + orderInfo);


                // A zero or negative order amount clears the field, so a recycled row does not
                // keep the previous row's value. A positive amount is printed raw after "￥",
                // without the two-digit formatting used for the main amount.
                if (model.getOrderMoney() <= 0) {
                    tvOrderMoney.setText("");
                } else {
                    tvOrderMoney.setText("￥" + model.getOrderMoney());
                }
            }
        }

        /**
         * Rows do nothing when tapped.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
