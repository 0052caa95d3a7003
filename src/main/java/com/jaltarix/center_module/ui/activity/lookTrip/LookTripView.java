/*
 * Marks the trip-detail view contract, adding nothing to IBaseView.
 */
package com.jaltarix.center_module.ui.activity.lookTrip;

import com.elvatra.mvpframework.view.IBaseView;

public interface LookTripView extends IBaseView {
}
