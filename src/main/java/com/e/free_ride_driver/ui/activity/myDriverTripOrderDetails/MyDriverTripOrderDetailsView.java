package com.e.free_ride_driver.ui.activity.myDriverTripOrderDetails;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * Callback for the trip order details screen.
 */
public interface MyDriverTripOrderDetailsView extends IBaseView {
    /**
     * Fired after both agreeCall and endTrip succeed.
     */
    void success();
}
