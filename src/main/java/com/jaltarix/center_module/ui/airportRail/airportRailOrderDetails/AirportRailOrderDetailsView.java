/*
 * Contract through which the presenter delivers a loaded airport-rail order to the screen.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailOrderDetails;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.AirportRailOrderDetailsEntity;

public interface AirportRailOrderDetailsView extends IBaseView {
    void setOrderInfo(AirportRailOrderDetailsEntity value);
}
