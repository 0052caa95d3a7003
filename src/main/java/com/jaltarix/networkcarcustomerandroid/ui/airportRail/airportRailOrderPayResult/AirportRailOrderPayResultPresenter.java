/*
 * Empty presenter that gives the result screen the presenter type its base class requires.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPayResult;

import com.renvaren.base.base.BasePresenter;

public class AirportRailOrderPayResultPresenter extends BasePresenter<AirportRailOrderPayResultView> {
}
