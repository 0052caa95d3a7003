/*
 * Presenter for the trip list; it adds nothing to BasePresenter.
 */
package com.jaltarix.center_module.ui.fragment.myFreeRide;

import com.renvaren.base.base.BasePresenter;

public class MyFreeRidePresenter extends BasePresenter<MyFreeRideView> {

}
