package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectAddress;

import com.renvaren.base.base.BasePresenter;

/**
 * Describe:机场站点选择地址页面
 * A simple {@link BasePresenter} subclass.
 */
public class AirportRailSelectAddressPresenter extends BasePresenter<AirportRailSelectAddressView> {

}
