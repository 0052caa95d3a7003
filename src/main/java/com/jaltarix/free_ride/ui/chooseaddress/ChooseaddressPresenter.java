/*
 * Adds nothing to BasePresenter, so the base class supplies every presenter behavior.
 */
package com.jaltarix.free_ride.ui.chooseaddress;

import com.renvaren.base.base.BasePresenter;

public class ChooseaddressPresenter extends BasePresenter {
}
