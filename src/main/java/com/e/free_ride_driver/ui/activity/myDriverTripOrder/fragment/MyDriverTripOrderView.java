/*
 * View contract for the order list tab, with nothing beyond IBaseView.
 */
package com.e.free_ride_driver.ui.activity.myDriverTripOrder.fragment;

import com.elvatra.mvpframework.view.IBaseView;

public interface MyDriverTripOrderView extends IBaseView {
}
