/*
 * Issues the two requests behind the vehicle-model screen: the model list for a line, sent with
 * the fixed string "2", and the order price for one model at a departure point and time. Each
 * request shows a loading dialog from DialogUtils while pending. Results are delivered only if the
 * view is still attached, and a failure is shown as a toast of the error message.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectVehicleModel;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.AirportRailVehicleModelListEntity;

import java.util.List;

public class AirportRailSelectVehicleModelPresenter extends BasePresenter<AirportRailSelectVehicleModelView> {

    /**
     * 获取铁车型列表
     * @param lineId
     */
    public void getCarModel(String lineId) {
        // Without an attached view there is no screen to update, so no request is made.
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).getVehicleModelList(lineId,"2"),
                new ObserverPack<CommonEntity<List<AirportRailVehicleModelListEntity>>>() {
                    @Override
                    public void onNext(CommonEntity<List<AirportRailVehicleModelListEntity>> entity) {
                        super.onNext(entity);
                        if (getView() != null) {
                            getView().getCarModel(entity.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure leaves the shown list unchanged and only displays the error
                        // text.
                        if (getView() != null && e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }, DialogUtils.getLoad(mContext));
    }

    // 获取下单金额
    public void getOrderPrice(String lineId, String departureStationLat
            , String departureStationLon, String vehicleModelId, String riddenTime) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class)
                        .getOrderPrice(lineId, departureStationLat
                                , departureStationLon, vehicleModelId, riddenTime),
                new ObserverPack<CommonEntity<Double>>() {
                    @Override
                    public void onNext(CommonEntity<Double> entity) {
                        super.onNext(entity);
                        // The price arrives as a Double and is unboxed when passed to getPrice, so
                        // a null price would throw; with this check, a null price leaves the
                        // screen open with no callback.
                        if (getView() != null && entity.getData() != null) {
                            getView().getPrice(entity.getData());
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
