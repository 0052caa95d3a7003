/*
 * Fetches order details for the payment-result screen and hands them to a ResultHintView. Each
 * public method issues one request through BaseApi with a loading dialog built from the
 * presenter's context, and the result arrives asynchronously in an ObserverPack callback. A
 * successful response is forwarded to the view, while a failed one or a transport error is shown
 * as a toast. Both methods do nothing while no view is attached, and each callback checks the view
 * again because it may have detached while the request was in flight.
 */
package com.jaltarix.center_module.ui.activity.result_hint;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.FreeOrderDetail;

public class ResultHintPresenter extends BasePresenter<ResultHintView> {
    /**
     * 获取订单详情
     * @param orderId 订单id
     */
    public void getBusOrderDetail(String orderId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getBusOrderDetail(orderId),
                    new ObserverPack<CommonEntity<BusOrderDetailModel>>() {
                @Override
                public void onNext(CommonEntity<BusOrderDetailModel> o) {
                    super.onNext(o);
                    if (getView() != null) {
                        // A response flagged unsuccessful shows its server message instead of
                        // reaching the view.
                        if (o.isSuccess()) {
                            getView().getOrderDetail(o.getData());
                        } else {
                            XToastUtil.showToast(o.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Errors are logged and toasted only while a view is attached and the
                    // throwable is non-null.
                    if (getView() != null && e != null) {
                        LogUtil.e(e.getMessage());
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    /**
     * 获取顺风拼车订单详情
     * @param orderId 订单id
     */
    public void getFreeOrderDetail(String orderId) {
        if (getView() != null) {
            // Same flow as getBusOrderDetail, but against the getOrderDetails endpoint, delivering
            // a FreeOrderDetail to the view's getFreeOrderDetail.
            BaseApi.request(BaseApi.createApiJava(Api.class).getOrderDetails(orderId),
                    new ObserverPack<CommonEntity<FreeOrderDetail>>() {
                @Override
                public void onNext(CommonEntity<FreeOrderDetail> o) {
                    super.onNext(o);
                    if (getView() != null) {
                        if (o.isSuccess()) {
                            getView().getFreeOrderDetail(o.getData());
                        } else {
                            XToastUtil.showToast(o.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        LogUtil.e(e.getMessage());
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
