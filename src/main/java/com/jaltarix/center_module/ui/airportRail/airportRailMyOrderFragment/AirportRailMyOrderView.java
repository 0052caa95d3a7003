package com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * Empty view contract that the order-list fragment implements for its presenter.
 */
public interface AirportRailMyOrderView extends IBaseView {

}
