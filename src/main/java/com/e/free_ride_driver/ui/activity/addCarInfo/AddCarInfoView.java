/*
 * Callback the add-car presenter uses to deliver the recognized card entries to the screen.
 */
package com.e.free_ride_driver.ui.activity.addCarInfo;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.ReloadCardModel;

import java.util.List;

public interface AddCarInfoView extends IBaseView  {

    void getReloadCardMsg(List<ReloadCardModel.CardsBean> data);
}
