/*
 * Fetches the site list for a scenic spot id through the app's API and passes it to the
 * select-site view. Nothing is requested when no view is attached. Each callback checks the view
 * again because it may detach while the request runs. On success the response's data goes to
 * setTravelAirList unchanged. On failure the base handler runs and then the error message is
 * toasted. A wait dialog from DialogUtils accompanies the request.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPaySelectSite;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.TravelAirListEntity;

import java.util.List;

/**
 * 用途：周边游选择站点
 */
public class AroundPaySelectSitePresenter extends BasePresenter<AroundPaySelectSiteView> {

    public void getTravelAirList(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getTravelAirList(id), new ObserverPack<CommonEntity<List<TravelAirListEntity>>>() {
                        @Override
                        public void onNext(CommonEntity<List<TravelAirListEntity>> response) {
                            if (getView() != null) {
                                getView().setTravelAirList(response.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null) {
                                if (e != null) {
                                    XToastUtil.showToast(e.getMessage());
                                }
                            }
                        }
                    },
                    DialogUtils.getWait(mContext));
        }
    }
}
