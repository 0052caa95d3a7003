/*
 * Requests the bookable-day count from the API while showing a loading dialog, and passes the
 * count to the view's getDays. An error shows its message as a toast.
 */
package com.jaltarix.shuttle_bus.routerselect;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

public class RouterSelectPresenter extends BasePresenter<RouterSelecView> {

    public void getBookDayNumber() {
        // No request is made while no view is attached.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getBookDayNumber(), new ObserverPack<CommonEntity<Integer>>() {
                @Override
                public void onNext(CommonEntity<Integer> model) {
                    super.onNext(model);
                    // Rechecked because the view can detach before the response arrives. getData
                    // is unboxed to int, so a null count would throw here.
                    if (getView() != null) {
                        getView().getDays(model.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }

}
