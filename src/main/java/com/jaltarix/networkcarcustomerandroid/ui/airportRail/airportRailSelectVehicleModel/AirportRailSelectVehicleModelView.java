/*
 * Callbacks through which the vehicle-model presenter returns the model list for a line and, after
 * a row is tapped, the order price for that model.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectVehicleModel;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.AirportRailVehicleModelListEntity;

import java.util.List;

public interface AirportRailSelectVehicleModelView extends IBaseView {

    /**
     * 获取车型列表
     * @param VehicleModelListEntities
     */
    void getCarModel(List<AirportRailVehicleModelListEntity> VehicleModelListEntities);

    /**
     * 获取下单金额
     * @param price
     */
    void getPrice(double price);
}
