/*
 * Binds BasePresenter to TripListView for the trip-list screen and adds no behaviour of its own.
 */
package com.e.free_ride_driver.ui.activity.trip_list;

import com.renvaren.base.base.BasePresenter;

public class TripListPresenter extends BasePresenter<TripListView>{
}
