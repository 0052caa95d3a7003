/*
 * View contract for the shuttle-bus trip fragment, adding nothing to IBaseView.
 */
package com.jaltarix.center_module.ui.fragment.shuttle_bus;

import com.elvatra.mvpframework.view.IBaseView;

public interface MyTripShuttleBusView extends IBaseView {
}
