/*
 * Runs the two network calls of the carpool order screen through BaseApi, each with a wait dialog:
 * loading the order details and accepting the order. Each result is handed back to the attached
 * view, and each error is shown as a toast of the exception message.
 */
package com.e.free_ride_driver.ui.activity.trip_detail.receipt_carpooling;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.LiftOrderDetailsEntity;

public class TripDetailReceiptCarpoolPresenter extends BasePresenter<TripDetailReceiptCarpoolView> {

    //获取订单详情
    public void getLiftOrderDetails(String orderId) {
        // No request is sent when no view is attached; the callbacks check again because the view
        // can detach while the request is still in flight.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getLiftOrderDetails(orderId), new ObserverPack<CommonEntity<LiftOrderDetailsEntity>>() {

                @Override
                public void onNext(CommonEntity<LiftOrderDetailsEntity> result) {
                    if (getView() != null) {
                        // getData may return null, and setLiftOrderDetails ignores a null entity.
                        getView().setLiftOrderDetails(result.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // super.onError runs first so that ObserverPack's own error handling still
                    // happens before the toast.
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

            }, DialogUtils.getWait(mContext));
        }
    }

    //购买拼车订单 - 接单
    public void acceptOrder(String uid, String orderId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).acceptOrder(uid, orderId), new ObserverPack<CommonEntity>() {

                @Override
                public void onNext(CommonEntity result) {
                    // Any response that reaches onNext counts as accepted; the body is not
                    // inspected before the success toast and setAccepOrder.
                    if (getView() != null) {
                        XToastUtil.showToast("接单成功");
                        getView().setAccepOrder();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

            }, DialogUtils.getWait(mContext));
        }
    }
}
