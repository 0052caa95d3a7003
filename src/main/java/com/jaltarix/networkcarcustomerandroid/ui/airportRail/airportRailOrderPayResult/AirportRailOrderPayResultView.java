/*
 * View interface with no methods, used by the payment result screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPayResult;

import com.elvatra.mvpframework.view.IBaseView;

public interface AirportRailOrderPayResultView extends IBaseView {
}
