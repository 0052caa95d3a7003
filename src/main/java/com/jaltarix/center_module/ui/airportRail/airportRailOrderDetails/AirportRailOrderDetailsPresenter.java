/*
 * Loads one airport-rail order for the activity's view and either passes its data back or, on
 * failure, shows the error and closes the screen. The request shows a loading dialog taken from
 * DialogUtils.getLoad.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailOrderDetails;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.AirportRailOrderDetailsEntity;

public class AirportRailOrderDetailsPresenter extends BasePresenter<AirportRailOrderDetailsView> {

    public void getOrderInfo(String orderId) {
        // No request is sent once the view is detached.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getAirportrailOrderDetails(orderId), new ObserverPack<CommonEntity<AirportRailOrderDetailsEntity>>() {
                @Override
                public void onNext(CommonEntity<AirportRailOrderDetailsEntity> airportRailOrderDetailsEntity) {
                    // The view is checked again because it may have detached while the request was
                    // in flight.
                    if (getView() != null)
                        getView().setOrderInfo(airportRailOrderDetailsEntity.getData());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A toast with the error message is shown, then the screen closes, because
                    // without order data there is nothing to display.
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                        mContext.finish();
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }


}
