package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectAddress;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * Describe:机场站点选择地址页面
 * A simple {@link IBaseView} subinterface.
 */
public interface AirportRailSelectAddressView extends IBaseView {

}
