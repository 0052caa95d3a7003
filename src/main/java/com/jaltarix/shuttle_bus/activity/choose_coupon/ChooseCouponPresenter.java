package com.jaltarix.shuttle_bus.activity.choose_coupon;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import java.util.List;

/**
 * Fetches a user's coupons over the network and reports them to the attached ChooseCouponView. The
 * request is skipped when no view is attached. The view is checked again when the response
 * arrives, because the screen may have detached meanwhile. A successful response goes to
 * getCoupon; a failed response shows the server message as a toast, and so does the exception
 * message on error.
 */
public class ChooseCouponPresenter extends BasePresenter<ChooseCouponView> {

    /**
     * 根据用户手机号  取出用户的  优惠券信息
     * @param phone 手机号
     */
    public void getCouponByPhone(String phone) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).getCouponByPhone(phone), new ObserverPack<CommonEntity<List<MyCouponModel>>>() {
            @Override
            public void onNext(CommonEntity<List<MyCouponModel>> value) {
                super.onNext(value);
                if (getView() == null) {
                    return;
                }
                if (value.isSuccess()) {
                    getView().getCoupon(value.getData());
                }else {
                    XToastUtil.showToast(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A null Throwable is ignored; a null message still goes to the toast.
                if (getView() != null && e != null) {
                    XToastUtil.showToast(e.getMessage());
                }
            }
        });
    }
}
