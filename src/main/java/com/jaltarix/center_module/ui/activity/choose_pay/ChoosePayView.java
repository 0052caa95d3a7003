/*
 * Empty view contract for the payment screen, only inheriting IBaseView.
 */
package com.jaltarix.center_module.ui.activity.choose_pay;

import com.elvatra.mvpframework.view.IBaseView;

public interface ChoosePayView extends IBaseView {
}
