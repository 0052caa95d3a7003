/*
 * View type for the trip list screen, declaring nothing beyond IBaseView.
 */
package com.e.free_ride_driver.ui.activity.myDriverTripOrder;

import com.elvatra.mvpframework.view.IBaseView;

public interface MyDriverTripOrderView extends IBaseView {
}
