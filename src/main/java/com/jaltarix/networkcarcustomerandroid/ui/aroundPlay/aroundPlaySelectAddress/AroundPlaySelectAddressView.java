/*
 * Callbacks the presenter uses to deliver the site list for a line, the refund note, and approval
 * of the chosen start.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.TravelAirListEntity;

import java.util.List;

public interface AroundPlaySelectAddressView extends IBaseView {
    void setTravelAirList(List<TravelAirListEntity> travelAirListEntityList);

    void setRefundDirection(String refundDirection);

    void nextSelect();
}
