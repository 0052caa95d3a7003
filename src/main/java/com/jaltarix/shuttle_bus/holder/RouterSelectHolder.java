/*
 * Renders one candidate bus shift per list row and lets the user start booking it. Each row shows
 * departure and stop-sale times, both end addresses, the trip length in minutes, the price and the
 * remaining seats. A tap is refused locally when no seats are left. Otherwise it asks the server
 * whether the logged-in user's phone may buy on that line, and only on success opens the site
 * selection screen. The order id, rebook flag, start and end sites and order detail are held by
 * the outer holder and shared by every row it creates; rows pass them on unchanged.
 */
package com.jaltarix.shuttle_bus.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.jaltarix.res_image.java_bean.AllSiteModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.RouterLineModel;
import com.jaltarix.res_image.utils.UpdateTextColor;
import com.jaltarix.res_image.utils.UpdateTextSize;
import com.jaltarix.shuttle_bus.R;

public class RouterSelectHolder extends IViewHolder {
    /**
     * Order context from the caller; rows never change it and forward it as extras on navigation.
     */
    private String mOrderId = "";
    private boolean mIsRebook = false;
    private AllSiteModel mStartSite, mEndSite;
    BusOrderDetailModel mDetailModel;

    /**
     * With this constructor the start site, end site and detail model stay null, so null values
     * are passed to the site selection screen.
     */
    public RouterSelectHolder(String orderId, boolean isRebook) {
        mOrderId = orderId;
        mIsRebook = isRebook;
    }

    public RouterSelectHolder(String orderId, boolean isRebook, AllSiteModel startSite, AllSiteModel endSite, BusOrderDetailModel model) {
        this(orderId, isRebook);
        mStartSite = startSite;
        mEndSite = endSite;
        mDetailModel = model;
    }

    @Override
    protected XViewHolder create(View v, XRecyclerViewAdapter adapter) {
        return new ItemHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_route_select;
    }

    /**
     * Row view holder; itemData is the shift bound to this row and is read again on click, so it
     * must be bound before a tap can occur.
     */
    class ItemHolder extends XViewHolder<RouterLineModel> {

        TextView tvGoTime;
        TextView tvAcceptTime;
        TextView tvStartAddress;
        TextView tvTime;
        TextView tvEndAddress;
        TextView tvMoney;
        TextView tvSeat;
        TextView tvUnit;

        public ItemHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvGoTime = findViewById(R.id.tv_go_time);
            tvAcceptTime = findViewById(R.id.tv_accept_time);
            tvStartAddress = findViewById(R.id.tv_start_address);
            tvTime = findViewById(R.id.tv_time);
            tvEndAddress = findViewById(R.id.tv_end_address);
            tvMoney = findViewById(R.id.tv_money);
            tvSeat = findViewById(R.id.tv_seat);
            tvUnit = findViewById(R.id.q_tv);
        }

        @Override
        protected void onBindData(RouterLineModel itemData) {
            tvGoTime.setText((TextUtils.isEmpty(itemData.getShiftStartTime()) ? "" : itemData.getShiftStartTime()) + "出发");
            tvAcceptTime.setText((TextUtils.isEmpty(itemData.getStopTime()) ? "" : itemData.getStopTime()) + "停售");
            tvStartAddress.setText(itemData.getStartAddress());
            tvEndAddress.setText(itemData.getEndAddress());
            // Trip minutes come from the last entry of the line's site relation list, or "0" when
            // the list is null or empty. For example, a last entry with times 45 gives seven
            // leading characters, then "45", then the minutes suffix.
            String text = "此线路车程大约" + (itemData.getLineSiteRelationList() != null && itemData.getLineSiteRelationList().size() > 0 ? itemData.getLineSiteRelationList().get(itemData.getLineSiteRelationList().size() - 1).getTimes() : "0") + "分钟";
            // The minutes value sits between the last 约 and the last 分, so these two indexes
            // bracket it; in the example start is 6 and end is 9, and the highlight begins at 7,
            // covering only "45".
            int start = text.lastIndexOf("约");
            int end = text.lastIndexOf("分");
            tvTime.setText(UpdateTextColor.updateColor(text, start + 1, end, mContext.getResources().getColor(R.color.color_ff9C00)));
            // Stays at the zero price when the model is neither 1 nor 2; model 1 shows the unified
            // whole-trip price and model 2 shows the minimum "from" price.
            String money = "￥0.00";

            if (itemData.getModel() == 1) {
                tvUnit.setText("全程");
                money = "￥" + itemData.getUnifiedPrice();
            } else if (itemData.getModel() == 2) {
                tvUnit.setText("起");
                money = "￥" + itemData.getMinPrice();
            }

            // Span 0 to 1 is the currency sign alone, which is drawn at the smaller text_size_12
            // while the digits keep the view's size.
            tvMoney.setText(UpdateTextSize.updateSize(money, 0, 1, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12)));
            // Colour follows availability: the accent colour when at least one seat is left, the
            // grey color_99 for zero or a negative count.
            if (itemData.getRemainingTicketNum() > 0) {
                tvSeat.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            } else tvSeat.setTextColor(mContext.getResources().getColor(R.color.color_99));
            tvSeat.setText("剩余" + itemData.getRemainingTicketNum() + "座");
        }

        @Override
        public void onClick(View v) {
            //检查购票权限后跳转到站点选择页面
            LoginModel user = (LoginModel) X.user().getUserInfo();
            // Sold-out shifts are stopped here, so no permission request is sent for them.
            if (itemData.getRemainingTicketNum() <= 0) {
                XToastUtil.showToast("该班次没有座位了，请换一个班次");
                return;
            }
            getBuyPermission(itemData.getLineId(), user.getPhone());
        }

        /**
         * Asks the server whether this phone may buy on the given line. Only a successful
         * CommonEntity opens the next screen, and any other result shows the server's message.
         */
        private void getBuyPermission(String lineId, String phone) {
            Api api = BaseApi.createApiJava(Api.class);
            BaseApi.request(api.getBuyPremission(lineId, phone), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    if (commonEntity.isSuccess()) {
                        // The int flags become booleans by comparing with 1, so any other value,
                        // including 0, is sent as false; planId is the shift id turned into a
                        // string.
                        ARouter.getInstance().build("/ShuttleBus/SiteSelectActivity")
                                .withSerializable("data", itemData)
                                .withString("id", itemData.getLineId())
                                .withString("planId", "" + itemData.getId())
                                .withInt("driverId", itemData.getDriverId())
                                .withString("orderId", mOrderId)
                                .withBoolean("isRebook", mIsRebook)
                                .withBoolean("existMeet", itemData.getExistMeet() == 1)
                                .withBoolean("existGive", itemData.getExistGive() == 1)
                                .withBoolean("isRealName", itemData.getIsRealName() == 1)
                                .withSerializable("startSite", mStartSite)
                                .withSerializable("endSite", mEndSite)
                                .withSerializable("detail", mDetailModel)
                                .navigation();
                    } else XToastUtil.showToast(commonEntity.getMessage());
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // Only shows a toast when a throwable is present; its message may itself be
                    // null.
                    if (throwable != null) {
                        XToastUtil.showToast(throwable.getMessage());
                    }
                }
            });
        }
    }
}
