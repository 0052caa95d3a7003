/*
 * The contract through which SelectVehicleModelPresenter delivers the fetched vehicle model list
 * to the screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.selectVehicleModel;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.VehicleModelListEntity;

import java.util.List;

public interface SelectVehicleModelView extends IBaseView {

    void getCarModel(List<VehicleModelListEntity> mSourceDatas);
}
