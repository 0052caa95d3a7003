/*
 * Empty view contract for TripCityFragment; it adds nothing to IBaseView.
 */
package com.e.free_ride_driver.ui.fragment.trip_city;

import com.elvatra.mvpframework.view.IBaseView;

public interface TripCityView extends IBaseView {
}
