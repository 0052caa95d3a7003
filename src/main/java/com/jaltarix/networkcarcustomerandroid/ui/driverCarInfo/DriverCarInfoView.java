/*
 * Callbacks the presenter uses to give the screen either recognized card fields from an image or
 * the driver's stored license record.
 */
package com.jaltarix.networkcarcustomerandroid.ui.driverCarInfo;

import com.elvatra.mvpframework.model.DriverCardInfoModel;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.view.IBaseView;

import java.util.List;
import java.util.Map;

public interface DriverCarInfoView extends IBaseView {
    void getDriverInfo(List<Map<String, DriverCardInfoModel.ContentBean>> mainList);
    void getDriverInfo(DriverCardInfoUploadModel cardInfo);

}
