/*
 * Callback through which the list presenter delivers a user's vehicles to the screen.
 */
package com.e.free_ride_driver.ui.activity.carMsgList;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.VehicleListBean;

import java.util.List;

public interface CarMsgListView extends IBaseView {

    void getCarMsg(List<VehicleListBean> data);
}
