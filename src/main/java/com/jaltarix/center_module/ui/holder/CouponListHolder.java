/*
 * Supplies the claimable-coupon row type. Each row shows the coupon name, its expiry date and its
 * amount, plus a claim button whose selected state marks whether it can still be claimed. Tapping
 * the button on an unclaimed row calls couponAdd with the signed-in user's id and the coupon id.
 * couponAdd lives on the outer object and uses its mContext: success closes the screen, and a
 * failure response or error shows a toast.
 */
package com.jaltarix.center_module.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.MyCouponModel;

public class CouponListHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View v, XRecyclerViewAdapter adapter) {
        return new ItemHolder(v, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_coupon;
    }

    private void couponAdd(String userId, String couponId) {
        BaseApi.request(BaseApi.createApiJava(Api.class).couponAdd(userId, couponId), new ObserverPack<CommonEntity>() {
            @Override
            public void onNext(CommonEntity entity) {
                super.onNext(entity);
                // The back press closes the screen only when the server reports success; it needs
                // mContext to be an Activity.
                if (entity.isSuccess()) {
                    ((Activity) mContext).onBackPressed();
                } else {
                    XToastUtil.showToast(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e != null) {
                    LogUtil.e(e.getMessage());
                    XToastUtil.showToast(e.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }

    class ItemHolder extends XViewHolder<MyCouponModel> {

        TextView tvTitle, tvMoney, tvTime, tvUsed;

        public ItemHolder(View view, XRecyclerViewAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTitle = findViewById(R.id.tv_title);
            tvTime = findViewById(R.id.tv_time);
            tvMoney = findViewById(R.id.tv_money);
            tvUsed = findViewById(R.id.tv_used);
            tvUsed.setOnClickListener(this);
        }

        @Override
        protected void onBindData(MyCouponModel model) {
            if (model != null) {
                // 当Not=0=未领取， 文字显示领取  Not=1 = 已领取 文字显示已领取
                if(model.getCouponYesNot() == 1){
                    // The selected flag doubles as the claim gate checked in onClick. couponYesNot
                    // 1 clears it and shows 已领取, while 0 or any other value sets it and shows 领取.
                    tvUsed.setSelected(false);
                    tvUsed.setText("已领取");
                }else{
                    tvUsed.setSelected(true);
                    tvUsed.setText("领取");
                }
                tvTitle.setText(model.getName());
                tvTime.setText("有效期至　" + XDateUtil.getStringByFormat(model.getEndTime(), "yyyy-MM-dd"));
                // With typeId 3 the amount gets a 折 suffix, so 8 shows as "8折". With any other
                // type it gets a ￥ prefix, so 8 shows as "￥8".
                if(model.getTypeId() == 3){
                    tvMoney.setText(model.getMoney() + "折");
                }else {
                    tvMoney.setText("￥" + model.getMoney());
                }
            }
        }

        /**
         * Read once when the ItemHolder is built, so later user changes are not seen here. Inside
         * onBindData, the name model means that method's parameter, not this field.
         */
        LoginModel model = X.user().getUserInfo();

        @Override
        public void onClick(View v) {
            // Both checks must pass: the button must be selected by the last binding, and the
            // bound coupon must not already be marked 1.
            if (v.getId() == R.id.tv_used && tvUsed.isSelected() && itemData.getCouponYesNot() != 1) {
                couponAdd(model.getId() + "", itemData.getId() + "");
            }
        }
    }
}
