/*
 * Loads the user's used-coupon list for CouponUsedView. getCoupon sends one paged request; on
 * completion it either passes the page's item list to the view or shows the server message or
 * error text as a toast.
 */
package com.jaltarix.center_module.ui.fragment.my_coupon.used;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.jaltarix.res_image.java_bean.MyCouponModel;

/**
 * 已使用
 */
public class CouponUsedPresenter extends BasePresenter<CouponUsedView> {

    public void getCoupon(String id, int pageNo, int pageSize) {
        // Skips the request when no view is attached, since nothing could display the result.
        if (getView() != null) {
            // The first argument is fixed at "1", the same value the fragment keeps in its type
            // field for used coupons.
            BaseApi.request(BaseApi.createApiJava(Api.class).getUserCouponList("1", id, pageNo, pageSize), new ObserverPack<CommonEntity<PageEntity<MyCouponModel>>>() {

                @Override
                public void onNext(CommonEntity<PageEntity<MyCouponModel>> commonEntity) {
                    super.onNext(commonEntity);
                    // Checked again because the view can detach while the request is in flight.
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            // The response wraps a page object, and the page's own getData yields
                            // the list the view displays.
                            getView().getCoupon(commonEntity.getData().getData());
                        } else {
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        // A null throwable has no message to show, so no toast appears in that
                        // case.
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }
            });
        }
    }

}
