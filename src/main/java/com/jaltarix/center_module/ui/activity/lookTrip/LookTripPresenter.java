/*
 * Ties the trip-detail presenter type to LookTripView, adding no behaviour.
 */
package com.jaltarix.center_module.ui.activity.lookTrip;

import com.renvaren.base.base.BasePresenter;

public class LookTripPresenter extends BasePresenter<LookTripView> {
}
