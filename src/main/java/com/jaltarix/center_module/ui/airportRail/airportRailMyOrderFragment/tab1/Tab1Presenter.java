/*
 * Presenter with no members of its own that binds the order tab to Tab1View.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment.tab1;

import com.renvaren.base.base.BasePresenter;

public class Tab1Presenter extends BasePresenter<Tab1View> {
}
