/*
 * Presenter for the order-list tab; it adds nothing to BasePresenter.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1;

import com.renvaren.base.base.BasePresenter;

public class Tab1Presenter extends BasePresenter<Tab1View> {

}
