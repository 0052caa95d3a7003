/*
 * Callbacks that BaseMsgPresenter uses to hand each fetched result to the screen: the OCR card
 * model, the education list and the carpool driver info.
 */
package com.jaltarix.center_module.ui.activity.base_msg;

import com.elvatra.mvpframework.model.CardIdMsgModel;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.EducationModel;

import java.util.List;

public interface BaseMsgView extends IBaseView {
    void getCardMsg(CardIdMsgModel cardMsg);

    void getEducation(List<EducationModel> data);

    void getFreeRideMsg(DriverCardInfoUploadModel data);
}
