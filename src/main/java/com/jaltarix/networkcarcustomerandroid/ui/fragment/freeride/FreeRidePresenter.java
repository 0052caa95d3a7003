/*
 * Fetches the banner list for the free-ride screen and hands it to the attached FreeRideView, or
 * shows the error message as a toast.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.freeride;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.BannerListModel;

import java.util.List;

public class FreeRidePresenter extends BasePresenter<FreeRideView> {

    public void getBanner() {
        // Nothing is requested without a view, and the callbacks check getView() again because the
        // view can detach while the request is in flight.
        if (getView() != null) {
            // The request runs with the dialog returned by DialogUtils.getLoad for the presenter's
            // context.
            BaseApi.request(BaseApi.createApiJava(Api.class).getBannerList(1, 100), new ObserverPack<CommonEntity<List<BannerListModel>>>() {
                @Override
                public void onNext(CommonEntity<List<BannerListModel>> response) {
                    super.onNext(response);
                    // A reply with null data is dropped without calling the view.
                    if (getView() != null && response.getData() != null) {
                        getView().getBannerList(response.getData());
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
