/*
 * Declares the callbacks through which results reach a car-message screen: a list of card beans,
 * the model returned after a commit, and driver card info given as a list of string-keyed maps.
 */
package com.jaltarix.center_module.ui.activity.car_msg;

import com.elvatra.mvpframework.model.DriverCardInfoModel;
import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.AddLiftDriverSuccessModel;
import com.jaltarix.res_image.java_bean.ReloadCardModel;

import java.util.List;
import java.util.Map;

public interface CarMsgView extends IBaseView {
    void getReloadCardMsg(List<ReloadCardModel.CardsBean> model);
    void commit(AddLiftDriverSuccessModel addLiftDriverSuccessModel);

    void getDriverInfo(List<Map<String, DriverCardInfoModel.ContentBean>> result);
}
