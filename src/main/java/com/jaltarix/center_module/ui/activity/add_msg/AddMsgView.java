/*
 * Callbacks through which AddMsgPresenter delivers driver, file, endorsement and price results to
 * its screen.
 */
package com.jaltarix.center_module.ui.activity.add_msg;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.DriverInfoModel;
import com.jaltarix.res_image.java_bean.FileDataModel;

public interface AddMsgView extends IBaseView {
    void getDriverInfo(DriverInfoModel model);

    void getFileData(FileDataModel model);

    void getOrderDetail(BusOrderDetailModel detailModel);

    void preEndorseBus(int endorse, double needMoney);

    /**
     * meetMoney is 0 after a request error; meet echoes the flag passed to getCommutingPrice.
     */
    void getMeetOrGiveMoney(double meetMoney, boolean meet);
}
