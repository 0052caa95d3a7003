/*
 * Presenter for the order confirmation screen. It sends two requests through BaseApi with a
 * loading dialog and hands the results to the attached view. Each call returns early when no view
 * is attached, and each callback checks again because the view may detach while the request runs.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderCreate;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.CreateAirportrailOrderBody;

import java.util.HashMap;

public class AirportRailOrderCreatePresenter extends BasePresenter<AirportRailOrderCreateView> {
    /**
     * Looks up the area price for the given site, address, type and vehicle category; the returned
     * text goes straight to setMoney, which resets any coupon.
     */
    public void getMoney(String airportRailSiteId, String addressId, String type, String carCategoryId, String total) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).getAndCheckAreaPrice(airportRailSiteId, addressId, type, carCategoryId, total), new ObserverPack<CommonEntity<String>>() {
            @Override
            public void onNext(CommonEntity<String> entity) {
                if (getView() != null) {
                    getView().setMoney(entity.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null || e == null)
                    return;
                LogUtil.e(e.getMessage());
                XToastUtil.showToast(e.getMessage());
                // A failed price lookup closes the screen, since there is then no price to show.
                mContext.finish();
            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * Posts the order body; the returned map, with money, id and orderNo, goes to setCreateOrder.
     */
    public void createOrder(CreateAirportrailOrderBody bean) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).createAirportrailOrder(bean), new ObserverPack<CommonEntity<HashMap<String, Object>>>() {
            @Override
            public void onNext(CommonEntity<HashMap<String, Object>> entity) {
                if (getView() != null) {
                    getView().setCreateOrder(entity.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null || e == null)
                    return;
                LogUtil.e(e.getMessage());
                // A failed order only logs and shows a toast, leaving the screen open so pay can
                // be tried again.
                XToastUtil.showToast(e.getMessage());
            }
        }, DialogUtils.getLoad(mContext));
    }
}
