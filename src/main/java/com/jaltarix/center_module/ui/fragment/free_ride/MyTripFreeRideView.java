/*
 * View contract for the free-ride trip tabs, with no methods beyond IBaseView.
 */
package com.jaltarix.center_module.ui.fragment.free_ride;

import com.elvatra.mvpframework.view.IBaseView;

public interface MyTripFreeRideView extends IBaseView{
}
