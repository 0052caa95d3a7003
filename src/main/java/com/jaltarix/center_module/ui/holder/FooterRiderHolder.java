/*
 * Builds the footer row of a rider list, where the user picks optional meet and give services with
 * their addresses and counts, picks a coupon, and sees the resulting charges. The outer holder
 * holds flags fixed at construction: whether the route and the site support each service, whether
 * the footer is read-only, and the plan id. The inner ItemHolder binds a FooterRiderModel and
 * changes it in place on clicks. Count changes and service removals post an EventBus event with
 * code 100138, carrying true for meet and false for give. Address and coupon choices open other
 * screens through ARouter, and turning meet on first waits for a server check.
 */
package com.jaltarix.center_module.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.LCardView;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.ChooseAddressType;
import com.jaltarix.res_image.java_bean.FooterRiderModel;

import org.greenrobot.eventbus.EventBus;

public class FooterRiderHolder extends IViewHolder {

    boolean existMeet = false;//是否存在接
    boolean existGive = false;//是否存在送
    boolean existSiteMeet = false;//站点是否存在接
    boolean existSiteGive = false;//站点是否存在送

    /**
     * When true, onClick returns before handling any view, so the footer shows its data but cannot
     * be edited.
     */
    boolean mIsRebook = false;
    /**
     * Plan id that chooseMeetServiceCheck sends to the server before meet service can be turned
     * on.
     */
    String mPlanId;

    /**
     * The argument order differs from the field order: the two site flags come third and fourth,
     * before isRebook and planId.
     */
    public FooterRiderHolder(boolean existMeet, boolean existGive, boolean existSiteMeet, boolean existSiteGive,boolean isRebook, String planId) {
        this.existMeet = existMeet;
        this.existGive = existGive;
        this.mIsRebook = isRebook;
        this.mPlanId = planId;
        this.existSiteMeet = existSiteMeet;
        this.existSiteGive = existSiteGive;
    }

    @Override
    protected XViewHolder create(View view, XRecyclerViewAdapter adapter) {
        return new ItemHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.footer_add_msg;
    }

    /**
     * Binds one FooterRiderModel; clicks read and change the bound model through itemData, and the
     * labels are refreshed by hand after each change.
     */
    class ItemHolder extends XViewHolder<FooterRiderModel> {

        private TextView tvTotalMony;
        private TextView tvCoupon;
        private TextView tvStartAddress;
        private TextView tvNumMeet;
        private TextView tvEndAddress;
        private TextView tvNumGive;
        private TextView tvMeetMoney;
        private TextView tvGiveMoney;
        private RelativeLayout rlServiceMeet;
        private RelativeLayout rlServiceGive;
        private TextView tvMoney;
        private ImageView ivMeet;
        private ImageView ivGive;
        private RelativeLayout rlMeet;
        private RelativeLayout rlGive;
        private LCardView cardService;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTotalMony = (TextView) findViewById(R.id.tv_total_money);
            tvCoupon = (TextView) findViewById(R.id.tv_coupon);
            tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
            tvNumMeet = (TextView) findViewById(R.id.tv_num_meet);
            tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
            tvNumGive = (TextView) findViewById(R.id.tv_num_give);
            tvMeetMoney = (TextView) findViewById(R.id.tv_meet_money);
            tvGiveMoney = (TextView) findViewById(R.id.tv_give_money);
            rlServiceMeet = (RelativeLayout) findViewById(R.id.rl_service_meet);
            rlServiceGive = (RelativeLayout) findViewById(R.id.rl_service_give);
            tvMoney = (TextView) findViewById(R.id.tv_money);
            ivMeet = (ImageView) findViewById(R.id.iv_meet);
            ivGive = (ImageView) findViewById(R.id.iv_give);
            rlMeet = (RelativeLayout) findViewById(R.id.rl_meet);
            rlGive = (RelativeLayout) findViewById(R.id.rl_give);
            cardService=(LCardView)findViewById(R.id.card_service);


            // The minus and plus buttons for both counts, the two service icons, the coupon label
            // and both address labels all go to onClick below.
            findViewById(R.id.tv_sub_meet).setOnClickListener(this);
            findViewById(R.id.tv_add_meet).setOnClickListener(this);
            findViewById(R.id.tv_sub_give).setOnClickListener(this);
            findViewById(R.id.tv_add_give).setOnClickListener(this);
            ivMeet.setOnClickListener(this);
            ivGive.setOnClickListener(this);
            tvCoupon.setOnClickListener(this);
            tvStartAddress.setOnClickListener(this);
            tvEndAddress.setOnClickListener(this);
        }

        @Override
        protected void onBindData(FooterRiderModel data) {

            // The service card is hidden only when the route supports neither meet nor give; site
            // support is checked later, when an icon is tapped.
            if(existMeet||existGive){
                cardService.setVisibility(View.VISIBLE);
            }else {
                cardService.setVisibility(View.GONE);
            }
            tvNumMeet.setText(data.getMeetNum() + "");
            tvNumGive.setText(data.getGiveNum() + "");
            // Totals of zero or less show as zero: a total of -3.5 gives 0.0, and the label reads
            // ¥0.0.
            double totalMoey=!(data.getTotalMoney() <= 0.00) ? data.getTotalMoney() : 0.00;
            tvTotalMony.setText("¥" + totalMoey);
            tvCoupon.setText(data.getCouponMsg());
            // The address rows are shown only for the services the model marks as chosen.
            resetView(rlMeet, data.isMeet());
            resetView(rlGive, data.isGive());
            if (data.getMeetAddress() != null)
                tvStartAddress.setText(data.getMeetAddress().getAddRess());
            if (data.getGiveAddress() != null)
                tvEndAddress.setText(data.getGiveAddress().getAddRess());

            // Must run after the address labels are filled, since resetServiceMoney blanks a
            // service's price when its address label is empty.
            resetServiceMoney();
            // Sets the total label again from the raw sum that resetServiceMoney just stored in
            // the model.
            tvMoney.setText("￥" + data.getMoney());
        }

        /**
         * Recomputes the service charge from the chosen addresses, stores it in the model and
         * refreshes the three price labels. A service counts only when it is chosen and has an
         * address. For example, meet chosen with an address costing 12.5, plus give chosen with no
         * address, gives meetMoney 12.5, giveMoney 0 and a stored total of 12.5.
         */
        private void resetServiceMoney() {
            double meetMoney = 0.00;
            double giveMoney = 0.00;
            if (itemData.isMeet() && itemData.getMeetAddress() != null)
                meetMoney = itemData.getMeetAddress().getMoney();
            if (itemData.isGive() && itemData.getGiveAddress() != null)
                giveMoney = itemData.getGiveAddress().getMoney();
            itemData.setMoney(meetMoney + giveMoney);
            tvMeetMoney.setText("￥" + NumberUtils.getNewDoubleString(meetMoney, 2));
            tvGiveMoney.setText("￥" + NumberUtils.getNewDoubleString(giveMoney, 2));

            // Reads the labels rather than the model, so an address label cleared in onClick just
            // before this call also blanks that service's price.
            if (TextUtils.isEmpty(tvStartAddress.getText())) {
                tvMeetMoney.setText(null);
            }
            if (TextUtils.isEmpty(tvEndAddress.getText())) {
                tvGiveMoney.setText(null);
            }
            tvMoney.setText("￥" + NumberUtils.getNewDoubleString(itemData.getMoney(), 2));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Read-only footers ignore every tap, including coupon and address selection.
            if (mIsRebook){
                return;
            }

            // Count buttons go through compute, which keeps a count from 1 to 4 in that range. The
            // event is posted only when an address is set; true marks the meet side, and the give
            // buttons below post false.
            if (id == R.id.tv_sub_meet) {
                itemData.setMeetNum(compute(itemData.getMeetNum(), true));
                tvNumMeet.setText(itemData.getMeetNum() + "");
                if (itemData.getMeetAddress() != null) {
                    MyEventEntity entity = new MyEventEntity(100138);
                    entity.setData(true);
                    EventBus.getDefault().post(entity);
                }
            } else if (id == R.id.tv_add_meet) {
                itemData.setMeetNum(compute(itemData.getMeetNum(), false));
                tvNumMeet.setText(itemData.getMeetNum() + "");
                if (itemData.getMeetAddress() != null) {
                    MyEventEntity entity = new MyEventEntity(100138);
                    entity.setData(true);
                    EventBus.getDefault().post(entity);
                }
            } else if (id == R.id.tv_add_give) {
                itemData.setGiveNum(compute(itemData.getGiveNum(), false));
                tvNumGive.setText(itemData.getGiveNum() + "");
                if (itemData.getGiveAddress() != null) {
                    MyEventEntity entity = new MyEventEntity(100138);
                    entity.setData(false);
                    EventBus.getDefault().post(entity);
                }
            } else if (id == R.id.tv_sub_give) {
                itemData.setGiveNum(compute(itemData.getGiveNum(), true));
                tvNumGive.setText(itemData.getGiveNum() + "");
                if (itemData.getGiveAddress() != null) {
                    MyEventEntity entity = new MyEventEntity(100138);
                    entity.setData(false);
                    EventBus.getDefault().post(entity);
                }
            } else if (id == R.id.iv_meet) {
                if (!existMeet) {
                    XToastUtil.showToast("该线路不支持接服务");
                    return;
                }
                if (!existSiteMeet) {
                    XToastUtil.showToast("该站点不支持接服务");
                    return;
                }

                // Turning meet off clears its address, resets the count to 1 and recomputes prices
                // before flipping the icon. The model flag then follows the icon's new state
                // rather than being set to false directly.
                if (itemData.isMeet()) {
                    itemData.setMeetAddress(null);
                    tvStartAddress.setText(null);
                    itemData.setMeetNum(1);
                    resetServiceMoney();

                    ivMeet.setSelected(!ivMeet.isSelected());
                    itemData.setMeet(ivMeet.isSelected());
                    MyEventEntity entity = new MyEventEntity(100138);
                    entity.setData(true);
                    EventBus.getDefault().post(entity);
                    resetView(rlMeet, itemData.isMeet());
                } else {
                    // Turning meet on waits for the server check; nothing changes locally until
                    // that request succeeds.
                    chooseMeetServiceCheck();
                }
            } else if (id == R.id.iv_give) {
                if (!existGive) {
                    XToastUtil.showToast("该线路不支持送服务");
                    return;
                }
                if (!existSiteGive) {
                    XToastUtil.showToast("该站点不支持送服务");
                    return;
                }
                // Unlike meet, give toggles at once with no server check, and the model flag
                // copies the icon's state.
                ivGive.setSelected(!ivGive.isSelected());
                itemData.setGive(ivGive.isSelected());
                // Only switching off clears the address, resets the count and posts the event;
                // switching on just shows the address row.
                if (!itemData.isGive()) {
                    itemData.setGiveAddress(null);
                    tvEndAddress.setText(null);
                    itemData.setGiveNum(1);
                    resetServiceMoney();

                    MyEventEntity entity = new MyEventEntity(100138);
                    entity.setData(false);
                    EventBus.getDefault().post(entity);
                }
                resetView(rlGive, itemData.isGive());
            } else if (id == R.id.tv_coupon) {
                // Opens the coupon chooser with the int extra type 100119; this holder reads no
                // result back, and the coupon text comes from the model on bind.
                ARouter.getInstance().build("/ShuttleBus/ChooseCouponActivity").withInt("type", 100119).navigation();//选择优惠券
            } else if (id == R.id.tv_start_address) {
                //接
                if(itemData.getStartSite() !=null){
                    // The address picker receives the start site's latitude and longitude, so a
                    // missing start site blocks choosing a meet address and shows a toast instead.
                    ARouter.getInstance().build("/ShuttleBus/BusChooseAddressActivity").withString("type", ChooseAddressType.meetAddress.getmType())
                            .withDouble("lat", itemData.getStartSite().getLatitude()).withDouble("lon", itemData.getStartSite().getLongitude()).navigation();
                }else {
                    XToastUtil.showToast("没有获取到站点位置信息");
                }

            } else if (id == R.id.tv_end_address) {
                //送
                if(itemData.getEndSite() !=null){
                    // Same as the meet case, but using the end site's coordinates and the give
                    // address type.
                    ARouter.getInstance().build("/ShuttleBus/BusChooseAddressActivity").withString("type", ChooseAddressType.giveAddress.getmType())
                            .withDouble("lat", itemData.getEndSite().getLatitude()).withDouble("lon", itemData.getEndSite().getLongitude()).navigation();
                }else {
                    XToastUtil.showToast("没有获取到站点位置信息");
                }

            }
        }

        private void resetView(RelativeLayout tv, boolean bol) {
            if (bol) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        /**
         * Asks the server whether meet service is allowed for mPlanId, showing a loading dialog
         * built from the outer holder's context. On success the icon, the model flag and the meet
         * row are switched on. On error, the throwable's message is shown as a toast when it is
         * non-null, and meet stays off.
         */
        public void chooseMeetServiceCheck() {
            BaseApi.request(BaseApi.createApiJava(Api.class).chooseMeetServiceCheck(mPlanId), new ObserverPack<CommonEntity>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    ivMeet.setSelected(true);
                    itemData.setMeet(true);
                    resetView(rlMeet, itemData.isMeet());
                }
            }, DialogUtils.getLoad(FooterRiderHolder.this.mContext));


        }

        /**
         * Steps a count within 1 to 4: with isAdd true it goes down unless it is already 1 or
         * less, and with false it goes up unless it is already 4 or more. For example, 1 with true
         * stays 1, 3 with false becomes 4, and 4 with false stays 4.
         */
        private int compute(int number, boolean isAdd) {
            if (isAdd) {
                if (number > 1) {
                    --number;
                }
            } else {
                if (number < 4) {
                    ++number;
                }
            }
            return number;
        }
    }
}
