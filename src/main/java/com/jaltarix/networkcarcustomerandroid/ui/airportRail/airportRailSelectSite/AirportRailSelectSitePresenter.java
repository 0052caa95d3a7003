/*
 * Fetches the station list for the station picker with the fixed arguments 1 and 1000, then passes
 * the result to the view's getAllSite or shows the error message as a toast.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectSite;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.jaltarix.res_image.java_bean.AirportRailSiteEntity;

import java.util.List;

public class AirportRailSelectSitePresenter extends BasePresenter<AirportRailSelectSiteView> {

    /**
     * 获取站点
     */
    public void getAirportrailList() {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).getAirportrailList(1,1000), new ObserverPack<CommonEntity<List<AirportRailSiteEntity>>>() {
            @Override
            public void onNext(CommonEntity<List<AirportRailSiteEntity>> entity) {
                super.onNext(entity);
                // The reply arrives later, so the view is checked again and a closed screen is
                // skipped; the data is forwarded even when it is null.
                if (getView() != null) {
                    getView().getAllSite(entity.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null && e != null) {
                    XToastUtil.showToast(e.getMessage());
                }
            }
        });
    }
}
