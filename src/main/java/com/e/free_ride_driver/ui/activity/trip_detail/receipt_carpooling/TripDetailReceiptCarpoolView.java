/*
 * Callbacks the carpool presenter uses to deliver order details and to report a successful accept.
 */
package com.e.free_ride_driver.ui.activity.trip_detail.receipt_carpooling;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.LiftOrderDetailsEntity;

public interface TripDetailReceiptCarpoolView extends IBaseView {

    void setLiftOrderDetails(LiftOrderDetailsEntity mLiftOrderDetails);

    void setAccepOrder();
}
