/*
 * Runs the two network calls behind the waiting-order screen and hands their results to the
 * attached view. Each call is started only while a view is attached, and each callback checks
 * again before touching the view. Each request is given a loading dialog built from mContext.
 * Errors are shown as toasts, and a null error is ignored.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.free_ride.running;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.FreeOrderDetail;
import com.jaltarix.res_image.java_bean.SimilarOrderModel;

import java.util.List;

public class OrderRunningDetailPresenter extends BasePresenter<OrderRunningDetailView> {
    /**
     * On success the order detail goes to the view; on failure the server's message is shown as a
     * toast.
     */
    public void getFreeOrderDetail(String orderId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getOrderDetails(orderId),
                    new ObserverPack<CommonEntity<FreeOrderDetail>>() {
                        public void onNext(CommonEntity<FreeOrderDetail> value) {
                            super.onNext(value);
                            // The view may have detached while the request was in flight, so it is
                            // checked again before any UI work.
                            if (getView() != null) {
                                if (value.isSuccess()) {
                                    getView().getFreeOrderDetail(value.getData());
                                } else {
                                    XToastUtil.showToast(value.getMessage());
                                }
                            }
                        }

                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                // A null error is dropped without logging or a toast.
                                if (e == null) {
                                    return;
                                }
                                LogUtil.e(e.getMessage());
                                XToastUtil.showToast(e.getMessage());
                            }
                        }
                    }, DialogUtils.getLoad(mContext));
        }
    }

    /**
     * Unlike getFreeOrderDetail, onNext here does not check isSuccess; it forwards getData as it
     * is. onError only shows a toast and does not log.
     */
    public void getLiftDriverTrip(String orderId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getLiftDriverTrip(orderId),
                    new ObserverPack<CommonEntity<List<SimilarOrderModel>>>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                if (e == null) {
                                    return;
                                }
                                XToastUtil.showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(CommonEntity<List<SimilarOrderModel>> value) {
                            super.onNext(value);
                            if (getView() != null) {
                                getView().getLiftDriverTrip(value.getData());
                            }
                        }
                    }, DialogUtils.getLoad(mContext));
        }
    }

}
