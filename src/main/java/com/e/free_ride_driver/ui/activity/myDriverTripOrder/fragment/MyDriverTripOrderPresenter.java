/*
 * Presenter for the order list tab; it adds nothing to BasePresenter.
 */
package com.e.free_ride_driver.ui.activity.myDriverTripOrder.fragment;

import com.renvaren.base.base.BasePresenter;

public class MyDriverTripOrderPresenter extends BasePresenter<MyDriverTripOrderView> {

}
