/*
 * Presenter for TripCityFragment with no behaviour of its own beyond BasePresenter.
 */
package com.e.free_ride_driver.ui.fragment.trip_city;

import com.renvaren.base.base.BasePresenter;

public class TripCityPresenter extends BasePresenter<TripCityView> {


}
