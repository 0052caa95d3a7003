/*
 * View contract for the order-list tab; it adds nothing to IBaseView.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1;

import com.elvatra.mvpframework.view.IBaseView;

public interface Tab1View extends IBaseView {
}
