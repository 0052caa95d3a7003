/*
 * Fetches one page of the user's coupons with status "0" and passes the item list inside the page
 * to the view. When the response reports failure, the server's message is shown as a toast.
 * Transport errors show the exception's message. getView() is checked before sending and in each
 * callback, since the fragment can detach while the request is in flight.
 */
package com.jaltarix.center_module.ui.fragment.my_coupon.not_used;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.jaltarix.res_image.java_bean.MyCouponModel;

public class CouponNotUsedPresenter extends BasePresenter<CouponNotUsedView> {
    public void getCoupon(String userId, int pageNo,int pageSize) {
        if (getView() == null) return;
        String status = "0";
        BaseApi.request(BaseApi.createApiJava(Api.class).getUserCouponList(status, userId, pageNo, pageSize), new ObserverPack<CommonEntity<PageEntity<MyCouponModel>>>() {
            @Override
            public void onNext(CommonEntity<PageEntity<MyCouponModel>> pageEntityCommonEntity) {
                // ObserverPack's base handling runs first, then this method's checks.
                super.onNext(pageEntityCommonEntity);
                if (getView() == null) return;
                if (pageEntityCommonEntity.isSuccess()) {
                    // Unwraps two levels: the response holds a page, and the page holds the coupon
                    // list.
                    getView().getCoupon(pageEntityCommonEntity.getData().getData());
                } else {
                    XToastUtil.showToast(pageEntityCommonEntity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null) return;
                // A null Throwable produces no toast.
                if (e != null)
                    XToastUtil.showToast(e.getMessage());
            }
        });
    }
}
