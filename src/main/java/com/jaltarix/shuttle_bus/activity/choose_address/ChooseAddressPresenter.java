/*
 * Presenter for the address picker; adds nothing to BasePresenter.
 */
package com.jaltarix.shuttle_bus.activity.choose_address;

import com.renvaren.base.base.BasePresenter;

public class ChooseAddressPresenter extends BasePresenter<ChooseAddressView> {
}
