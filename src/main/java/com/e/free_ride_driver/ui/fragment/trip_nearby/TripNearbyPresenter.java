/*
 * Presenter for TripNearbyFragment that adds nothing to BasePresenter.
 */
package com.e.free_ride_driver.ui.fragment.trip_nearby;

import com.renvaren.base.base.BasePresenter;

public class TripNearbyPresenter extends BasePresenter<TripNearbyView> {

}
