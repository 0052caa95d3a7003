/*
 * Fetches one page of the customer's orders from findOrderList, sending the page number and size
 * as strings. It hands the item list inside the page entity to the view's getTripList. A failed
 * response toasts the server message; a transport error is logged and toasted with its own
 * message.
 */
package com.jaltarix.center_module.ui.activity.invoice_choose_trip;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

public class InvoiceChooseTripPresenter extends BasePresenter<InvoiceChooseTripView> {


    public void getTrip(String customerId, int pageNo, int pageSize) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).findOrderList(customerId, pageNo + "",
                    pageSize + ""), new ObserverPack<CommonEntity<PageEntity<MyTripFragModel>>>() {
                @Override
                public void onNext(CommonEntity<PageEntity<MyTripFragModel>> commonEntity) {
                    super.onNext(commonEntity);
                    // The view may be gone by the time the response arrives, and the result is
                    // dropped in that case.
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            // Unwraps two levels: the response's data is a page, and the page's
                            // data is the item list.
                            getView().getTripList(commonEntity.getData().getData());
                        } else {
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        // A null throwable skips both logging and the toast.
                        if (e != null) {
                            LogUtil.e(e.getMessage());
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }
            });
        }
    }
}
