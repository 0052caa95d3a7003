/*
 * Renders the footer of a shuttle bus order detail list, showing a pickup (meet) leg and a
 * drop-off (give) leg from one BusOrderDetailModel. The outer holder only supplies the layout and
 * creates an ItemHolder. ItemHolder looks up its views once in initView, then onBindData fills
 * each leg's block, or hides the block when that leg has no address. Tapping a leg's status view
 * posts a refund request event on the default EventBus, but only when that leg's refund flag is
 * set, so the same view acts as either a cancel button or a plain state label.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.shuttle_bus.shuttle_bus_detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.ReturnTickesModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Factory registered with the recycler adapter; it holds no state of its own, and every bound
 * value lives in the ItemHolder it creates.
 */
public class FooterShuttleBusDetailHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        // Each created holder is tied to the adapter that requested it, which it passes on to
        // XViewHolder.
        return new ItemHolder(view,adapter);
    }

    @Override
    public int getLayout() {
        // The inflated layout must contain every view id that ItemHolder.initView looks up, or the
        // casts there would get null and later calls on those views would fail.
        return R.layout.footer_shuttle_bus_order_detail;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the outer factory; it binds a
     * BusOrderDetailModel and handles its own clicks.
     */
    class ItemHolder extends XViewHolder<BusOrderDetailModel>{
        private TextView tvStart;
        private TextView tvNumMeet;
        private TextView tvMeetMoney;
        private TextView tvCancelMeet;
        private TextView tvEnd;
        private TextView tvNumGive;
        private TextView tvGiveMoney;
        private TextView tvCancelGive;
        /**
         * Containers for the whole meet and give blocks; their visibility is what shows or hides a
         * leg, and the text views inside are only written when the leg is shown.
         */
        private LinearLayout llMeet,llGive;


        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            llMeet = (LinearLayout) findViewById(R.id.ll_meet);
            llGive = (LinearLayout) findViewById(R.id.ll_give);
            tvStart = (TextView) findViewById(R.id.tv_start_address);
            tvNumMeet = (TextView) findViewById(R.id.tv_meet_people);
            tvMeetMoney = (TextView) findViewById(R.id.tv_meet_money);
            tvCancelMeet = (TextView) findViewById(R.id.tv_cancel_meet);
            tvEnd = (TextView) findViewById(R.id.tv_end_address);
            tvNumGive = (TextView) findViewById(R.id.tv_give_people);
            tvGiveMoney = (TextView) findViewById(R.id.tv_give_money);
            tvCancelGive = (TextView) findViewById(R.id.tv_cancel_give);

            // Registering this holder as the listener sends taps on both status views to onClick,
            // which tells them apart by view id.
            tvCancelMeet.setOnClickListener(this);
            tvCancelGive.setOnClickListener(this);
        }

        @Override
        protected void onBindData(BusOrderDetailModel data) {
            // A null model leaves every view as it was from any earlier binding.
            if(data!=null){
                // The meet leg is shown only when its address is non-empty; TextUtils.isEmpty
                // treats null and "" alike, so either one hides the block.
                if(!TextUtils.isEmpty(data.getMeetAddress())){
                    llMeet.setVisibility(View.VISIBLE);
                    //接站
                    tvStart.setText(data.getMeetAddress());
                    // The amount is formatted by NumberUtils with argument 2 and given a yuan sign
                    // prefix.
                    tvMeetMoney.setText("￥"+NumberUtils.getNewDoubleString(data.getMeetMoney(),2));
                    // A negative passenger count is clamped to zero, so a count of -1 displays as
                    // 0 passengers.
                    tvNumMeet.setText("上车人数："+(data.getMeetNum()<0?0:data.getMeetNum())+"人");
                    // When the leg can be refunded, the status view is styled as an outlined grey
                    // cancel button; otherwise it shows the order state as plain text with no
                    // background.
                    if(data.isMeetBusOrderRefundFlag()){
                        tvCancelMeet.setText("取消");
                        tvCancelMeet.setTextColor(mContext.getResources().getColor(R.color.color_66));
                        tvCancelMeet.setBackgroundResource(R.drawable.shape_rect_2_color99);
                    }else {
                        // States 0 and 1 (awaiting payment, awaiting travel) use the accent
                        // colour, while 2, 3 and 4 (completed, cancelled, expired) use the grey
                        // colour_66.
                        switch (data.getMeetOrderType()) {
                            case 0:
                                tvCancelMeet.setText("待支付");
                                tvCancelMeet.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                                tvCancelMeet.setBackground(null);
                                break;
                            case 1:
                                tvCancelMeet.setText("待出行");
                                tvCancelMeet.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                                tvCancelMeet.setBackground(null);
                                break;
                            case 2:
                                tvCancelMeet.setText("已完成");
                                tvCancelMeet.setTextColor(mContext.getResources().getColor(R.color.color_66));
                                tvCancelMeet.setBackground(null);
                                break;
                            case 3:
                                tvCancelMeet.setText("已取消");
                                tvCancelMeet.setTextColor(mContext.getResources().getColor(R.color.color_66));
                                tvCancelMeet.setBackground(null);
                                break;
                            case 4:
                                tvCancelMeet.setText("已过期");
                                tvCancelMeet.setTextColor(mContext.getResources().getColor(R.color.color_66));
                                tvCancelMeet.setBackground(null);
                                break;
                            // Any other state value leaves the text, colour and background
                            // untouched, so they keep whatever the previous binding set.
                            default:
                                break;
                        }
                    }
                }else {
                    llMeet.setVisibility(View.GONE);
                }
                // The give leg follows the same rules as the meet leg, using its own address,
                // amount, count, refund flag and order state.
                if(!TextUtils.isEmpty(data.getGiveAddress())){
                    llGive.setVisibility(View.VISIBLE);
                    //送站
                    tvEnd.setText(data.getGiveAddress());
                    tvGiveMoney.setText("￥"+NumberUtils.getNewDoubleString(data.getGiveMoney(),2));
                    tvNumGive.setText("上车人数："+(data.getGiveNum()<0?0:data.getGiveNum())+"人");
                    if(data.isGiveBusOrderRefundFlag()){
                        tvCancelGive.setText("取消");
                        tvCancelGive.setTextColor(mContext.getResources().getColor(R.color.color_66));
                        tvCancelGive.setBackgroundResource(R.drawable.shape_rect_2_color99);
                    }else {
                        switch (data.getGiveOrderType()) {
                            case 0:
                                tvCancelGive.setText("待支付");
                                tvCancelGive.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                                tvCancelGive.setBackground(null);
                                break;
                            case 1:
                                tvCancelGive.setText("待出行");
                                tvCancelGive.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                                tvCancelGive.setBackground(null);
                                break;
                            case 2:
                                tvCancelGive.setText("已完成");
                                tvCancelGive.setTextColor(mContext.getResources().getColor(R.color.color_66));
                                tvCancelGive.setBackground(null);
                                break;
                            case 3:
                                tvCancelGive.setText("已取消");
                                tvCancelGive.setTextColor(mContext.getResources().getColor(R.color.color_66));
                                tvCancelGive.setBackground(null);
                                break;
                            case 4:
                                tvCancelGive.setText("已过期");
                                tvCancelGive.setTextColor(mContext.getResources().getColor(R.color.color_66));
                                tvCancelGive.setBackground(null);
                                break;
                            default:
                                break;
                        }
                    }

                }else {
                    llGive.setVisibility(View.GONE);
                }
            }
        }


        /**
         * Clicks from both status views arrive here; the refund flag is read again from the bound
         * item, so a tap on a leg shown as a plain state label does nothing.
         */
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tv_cancel_meet){
                //取消接站
                if (((BusOrderDetailModel) itemData).isMeetBusOrderRefundFlag()){
                    // Both legs post an event with the same code 100128, told apart only by the
                    // type set on the ReturnTickesModel.
                    MyEventEntity entity = new MyEventEntity(100128);
                    ReturnTickesModel model = new ReturnTickesModel();
                    // Type 3 marks the meet leg here, and type 4 marks the give leg below.
                    model.setType(3);
                    // The meet leg carries the order's start time, whereas the give leg carries
                    // its expected arrival time.
                    model.setTime(((BusOrderDetailModel) itemData).getStartTime());
                    // The numeric order id becomes a String by concatenation with an empty string,
                    // so 42 becomes "42".
                    model.setOrderId(""+((BusOrderDetailModel) itemData).getMeetBusOrderId());
                    entity.setData(model);
                    // Posting returns at once and this holder receives no result; whatever
                    // subscribes to the default bus handles the refund.
                    EventBus.getDefault().post(entity);
                }
            }else if(v.getId() == R.id.tv_cancel_give){
                //取消送站
                if (((BusOrderDetailModel) itemData).isGiveBusOrderRefundFlag()){
                    MyEventEntity entity = new MyEventEntity(100128);
                    ReturnTickesModel model = new ReturnTickesModel();
                    model.setType(4);
                    // Same flow as the meet branch, but with type 4, the expected arrival time and
                    // the give order id.
                    model.setTime(((BusOrderDetailModel) itemData).getExpectArriveTime());
                    model.setOrderId(""+((BusOrderDetailModel) itemData).getGiveBusOrderId());
                    entity.setData(model);
                    EventBus.getDefault().post(entity);
                }
            }
        }
    }
}
