/*
 * Fetches one page of the user's orders for MyTripFragView. findOrderListByUserId converts the
 * paging numbers to strings for the API call. On success it hands the page's item list to
 * getTripFragList; otherwise it toasts the server message or the error text.
 */
package com.jaltarix.center_module.ui.fragment.my_trip;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

public class MyTripFragPresenter extends BasePresenter<MyTripFragView> {

    public void findOrderListByUserId(String userId, String type, int startPage, int pageSize) {
        // Without a view nobody can receive the list, so no request is made.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).findOrderListByUserId(userId, type, startPage + "", pageSize + ""), new ObserverPack<CommonEntity<PageEntity<MyTripFragModel>>>() {

                @Override
                public void onNext(CommonEntity<PageEntity<MyTripFragModel>> commonEntity) {
                    super.onNext(commonEntity);
                    // Rechecked because the view may have detached before the response arrived.
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            // Unwraps the response twice: the envelope's data is a page object
                            // whose own data is the item list.
                            getView().getTripFragList(commonEntity.getData().getData());
                        } else {
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        // A null throwable has no message to show, so it is skipped without a
                        // toast.
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }
            });
        }
    }

}
