/*
 * View contract for the trip screen, adding nothing to IBaseView.
 */
package com.jaltarix.center_module.ui.activity.my_trip;

import com.elvatra.mvpframework.view.IBaseView;

public interface MyTripView extends IBaseView {
}
