/*
 * Presenter for the free-ride trip tabs, adding nothing to BasePresenter.
 */
package com.jaltarix.center_module.ui.fragment.free_ride;

import com.renvaren.base.base.BasePresenter;

public class MyTripFreeRidePresenter extends BasePresenter<MyTripFreeRideView> {
}
