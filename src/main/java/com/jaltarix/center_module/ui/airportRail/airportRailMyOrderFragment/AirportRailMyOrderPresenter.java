package com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment;

import com.renvaren.base.base.BasePresenter;

/**
 * Adds nothing to BasePresenter; the order-list fragment creates it as its presenter.
 */
public class AirportRailMyOrderPresenter extends BasePresenter<AirportRailMyOrderView> {

}
