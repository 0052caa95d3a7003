/*
 * View contract for the address picker; adds nothing to IBaseView.
 */
package com.jaltarix.shuttle_bus.activity.choose_address;

import com.elvatra.mvpframework.view.IBaseView;

public interface ChooseAddressView extends IBaseView {
}
