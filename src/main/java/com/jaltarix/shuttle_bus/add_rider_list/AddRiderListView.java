/*
 * Callbacks through which AddRiderListPresenter hands AddRiderListActivity each request's result;
 * every method is called only for a successful response.
 */
package com.jaltarix.shuttle_bus.add_rider_list;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.java_bean.AllSeatModel;
import com.jaltarix.res_image.java_bean.FileDataModel;

import java.util.List;

public interface AddRiderListView extends IBaseView{
    void getPassengerList( List<AddRiderModel> data);

    void getAllSeat(AllSeatModel data);

    void getMoney(double model);

    void getFileData(FileDataModel model);
}
