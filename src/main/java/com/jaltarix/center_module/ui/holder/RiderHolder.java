/*
 * Shows the riders of a booking as list rows, each with two names and phones, its seat numbers and
 * a price. The price is the sum of the row's seat prices, or, for a row with no seats, the amount
 * given to the constructor. The delete icon removes the row except in rebook mode.
 */
package com.jaltarix.center_module.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.java_bean.ChooseSeatModel;

import java.util.Locale;

public class RiderHolder extends IViewHolder {

    /**
     * Price for rows with no seats, shared by every row of this holder type.
     */
    private String money = "0.00";
    /**
     * Set by the constructor and checked in onClick before a row is removed.
     */
    boolean mIsRebook = false;

    public RiderHolder(String money, boolean isRebook) {
        this.money = money;
        mIsRebook = isRebook;
    }

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ItemHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_rider;
    }

    /**
     * Row for one AddRiderModel; its seat list drives both tvSeatNum and tvMoney.
     */
    class ItemHolder extends XViewHolder<AddRiderModel> {
        private TextView tvName, tvMobile, tvName2, tvMobile2, tvSeatNum, tvMoney;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvName = (TextView) findViewById(R.id.tv_name);
            tvMobile = (TextView) findViewById(R.id.tv_mobile);
            tvName2 = (TextView) findViewById(R.id.tv_name2);
            tvMobile2 = (TextView) findViewById(R.id.tv_mobile2);
            tvSeatNum = (TextView) findViewById(R.id.tv_seat_num);
            tvMoney = (TextView) findViewById(R.id.tv_money);

            // The delete icon is the only view given a click listener here.
            findViewById(R.id.iv_delete).setOnClickListener(this);
        }

        @Override
        protected void onBindData(AddRiderModel data) {
            tvName.setText(data.getName());
            tvMobile.setText(data.getPhone());
            tvName2.setText(data.getName2());
            tvMobile2.setText(data.getPhone2());

            // Seat numbers are rebuilt on every bind, so a reused row never keeps another rider's
            // seats.
            resetSeatNum();
            if (!EmptyUtils.isEmpty(data.getSeats())) {
                // Seat prices are summed as a double and printed with two decimals, so 25 and 25 give
                // ￥50.00. If getMoney throws NumberFormatException, the total so far drops to 0 and
                // later seats are still added.
                double totalMoney = 0;
                for (ChooseSeatModel s : data.getSeats()) {
                    try {
                        totalMoney = totalMoney + s.getMoney();
                    } catch (NumberFormatException e) {
                        totalMoney = 0;
                    }
                }
                tvMoney.setText("￥" + String.format(Locale.US, "%.2f", totalMoney));
            } else {
                // The fallback string is shown as given and not reformatted, so "30" shows ￥30
                // while the seat total would show ￥30.00; an empty or null string shows ￥0.00.
                tvMoney.setText(TextUtils.isEmpty(money) ? "￥0.00" : "￥" + money);
            }
        }

        /**
         * Lists seat numbers as "3号,5号": each number is followed by 号, and the last comma is cut.
         * With no seats the text view is cleared.
         */
        private void resetSeatNum() {
            if (!EmptyUtils.isEmpty(itemData.getSeats())) {
                String s = "";
                for (ChooseSeatModel chooseSeatModel : itemData.getSeats()) {
                    s = s + chooseSeatModel.getSeatNumber() +"号,";
                }
                if(!TextUtils.isEmpty(s)){
                    s = s.substring(0, s.length() - 1);
                }
                tvSeatNum.setText(s);
            } else {
                tvSeatNum.setText("");
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_delete) {
                if(!mIsRebook){/*改签的时候 用车人不让删除*/
                   remove();
                }
            }
        }
    }
}
