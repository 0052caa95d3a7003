/*
 * View contract for the vehicle-change screen. The presenter delivers the fetched vehicle list
 * through getCarMsg.
 */
package com.e.free_ride_driver.ui.activity.update_car;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.VehicleListBean;

import java.util.List;

public interface UpdateCarView extends IBaseView {

    void getCarMsg(List<VehicleListBean> list);
}
