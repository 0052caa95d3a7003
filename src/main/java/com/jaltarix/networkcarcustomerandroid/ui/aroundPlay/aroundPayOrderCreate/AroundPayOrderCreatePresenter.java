/*
 * Sends this screen's two network requests and passes the results to the view. getMoney sends the
 * line, coordinates, vehicle and optional place id and gives the price string to setMoney.
 * createOrder posts the order body and gives the response map to setCreateOrder. Both skip the
 * request when no view is attached, check the view again before each callback, and pass a load
 * dialog from DialogUtils to each request.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderCreate;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.CreateAroundOrderBody;

import java.util.HashMap;

public class AroundPayOrderCreatePresenter extends BasePresenter<AroundPayOrderCreateView> {

    public void getMoney(String lineId, String langitude, String latitude, String vehicleId, String placeId) {
        if (getView() == null)
            return;
        // A null placeId passes through as given when the order has no airport entity.
        BaseApi.request(BaseApi.createApiJava(Api.class).getAndCheckAreaPrice(lineId, langitude, latitude, vehicleId, placeId), new ObserverPack<CommonEntity<String>>() {
            @Override
            public void onNext(CommonEntity<String> data) {
                if (getView() != null) {
                    getView().setMoney(data.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null && e != null) {
                    LogUtil.e(e.getMessage());
                    XToastUtil.showToast(e.getMessage());
                    // A failed price request closes the screen, because the order cannot be shown
                    // without a price.
                    mContext.finish();
                }
            }
        }, DialogUtils.getLoad(mContext));
    }


    /**
     * The body should already hold any shifted start time and coupon fields. It is sent as it is.
     */
    public void createOrder(CreateAroundOrderBody createAroundOrderBody) {
        if (getView() == null)
            return;
        BaseApi.request(BaseApi.createApiJava(Api.class).createAroundOrder(createAroundOrderBody), new ObserverPack<CommonEntity<HashMap<String, Object>>>() {
            @Override
            public void onNext(CommonEntity<HashMap<String, Object>> data) {
                if (getView() != null) {
                    getView().setCreateOrder(data.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null && e != null) {
                    LogUtil.e(e.getMessage());
                    // Unlike getMoney, a failed creation only shows a toast. The screen stays open
                    // so the user can tap pay again.
                    XToastUtil.showToast(e.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }
}
