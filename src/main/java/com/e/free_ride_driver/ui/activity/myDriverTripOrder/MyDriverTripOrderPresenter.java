/*
 * Presenter for the trip list screen; it adds nothing, so all behaviour comes from BasePresenter.
 */
package com.e.free_ride_driver.ui.activity.myDriverTripOrder;

import com.renvaren.base.base.BasePresenter;

public class MyDriverTripOrderPresenter extends BasePresenter<MyDriverTripOrderView> {
}
