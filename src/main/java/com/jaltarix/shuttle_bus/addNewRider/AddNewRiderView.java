/*
 * Callbacks the presenter uses to deliver the seat map, seat price and hint text to the add-rider
 * screen.
 */
package com.jaltarix.shuttle_bus.addNewRider;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.AllSeatModel;
import com.jaltarix.res_image.java_bean.FileDataModel;

public interface AddNewRiderView extends IBaseView {

    /**
     * 获取座位集合
     */
    void getAllSeat(AllSeatModel model);

    void getMoney(double money);

    void getFileData(FileDataModel model);
}
