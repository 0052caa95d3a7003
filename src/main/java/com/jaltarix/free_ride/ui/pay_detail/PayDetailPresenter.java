/*
 * Runs the two order requests for the pay-detail screen through BaseApi, each with a loading
 * dialog built from mContext, and hands either result to the view's setCreateOrder. createOrder
 * posts a CreteLiftOrderBody, and getDetail fetches an order by its id. On success both pass on
 * only the response's data map; on failure both log the error message and show it as a toast.
 */
package com.jaltarix.free_ride.ui.pay_detail;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.CreteLiftOrderBody;

import java.util.HashMap;

public class PayDetailPresenter extends BasePresenter<PayDetailView> {
    public void createOrder(CreteLiftOrderBody body) {
        // With no view attached, no request is made.
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).creteLiftOrder(body), new ObserverPack<CommonEntity<HashMap<String, Object>>>() {
            @Override
            public void onNext(CommonEntity<HashMap<String, Object>> hashMapCommonEntity) {
                // The view may have detached while the request was running, so it is checked again
                // before the callback.
                if (getView() != null) {
                    getView().setCreateOrder(hashMapCommonEntity.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError always runs first. The log and toast happen only while a view is
                // attached and the error is non-null.
                super.onError(e);
                if (getView() != null && e != null) {
                    LogUtil.e(e.getMessage());
                    XToastUtil.showToast(e.getMessage());
                }
            }


        }, DialogUtils.getLoad(mContext));
    }

    public void getDetail(String orderId) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).getOrderDetailsReturnMap(orderId), new ObserverPack<CommonEntity<HashMap<String, Object>>>() {
            @Override
            public void onNext(CommonEntity<HashMap<String, Object>> hashMapCommonEntity) {
                if (getView() != null) {
                    // getDetail's result also goes through setCreateOrder, so a fetched order
                    // opens the payment screen whenever its map is non-empty.
                    getView().setCreateOrder(hashMapCommonEntity.getData());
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
