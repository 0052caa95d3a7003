/*
 * Presenter for the shuttle-bus trip fragment, adding nothing to BasePresenter.
 */
package com.jaltarix.center_module.ui.fragment.shuttle_bus;

import com.renvaren.base.base.BasePresenter;

public class MyTripShuttleBusPresenter extends BasePresenter<MyTripShuttleBusView> {
}
