/*
 * View contract for the trip list; it adds nothing to IBaseView.
 */
package com.jaltarix.center_module.ui.fragment.myFreeRide;

import com.elvatra.mvpframework.view.IBaseView;

public interface MyFreeRideView extends IBaseView {
}
