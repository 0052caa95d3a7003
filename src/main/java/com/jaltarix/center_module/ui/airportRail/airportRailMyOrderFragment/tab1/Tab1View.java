/*
 * Marker view for the tab, adding nothing to IBaseView.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment.tab1;

import com.elvatra.mvpframework.view.IBaseView;

public interface Tab1View extends IBaseView {

}
