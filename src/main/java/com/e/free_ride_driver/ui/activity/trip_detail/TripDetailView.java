package com.e.free_ride_driver.ui.activity.trip_detail;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.LiftOrderDetailsEntity;

public interface TripDetailView extends IBaseView {

    /**
     * Receives the order from getLiftOrderDetails, which may be null.
     */
    void setLiftOrderDetails(LiftOrderDetailsEntity data);

    /**
     * The pick-up was recorded; the trip is now in progress.
     */
    void pickPassengerSuccess();
}
