/*
 * View contract for the trip-list screen. It adds nothing to IBaseView.
 */
package com.e.free_ride_driver.ui.activity.trip_list;

import com.elvatra.mvpframework.view.IBaseView;

public interface TripListView extends IBaseView {
}
