/*
 * View contract for the trip detail screen, adding nothing beyond IBaseView.
 */
package com.e.free_ride_driver.ui.activity.trip_detail.receipt;

import com.elvatra.mvpframework.view.IBaseView;

public interface TripDetailReceiptView extends IBaseView {

}
