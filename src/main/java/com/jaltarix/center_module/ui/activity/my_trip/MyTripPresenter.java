/*
 * Trip-screen presenter that only ties BasePresenter to MyTripView.
 */
package com.jaltarix.center_module.ui.activity.my_trip;

import com.renvaren.base.base.BasePresenter;

public class MyTripPresenter extends BasePresenter<MyTripView> {
}
