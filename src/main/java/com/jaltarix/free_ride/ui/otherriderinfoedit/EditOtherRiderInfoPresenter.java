/*
 * Presenter for the rider-info edit screen; it declares no members, so all of its behaviour comes
 * from BasePresenter.
 */
package com.jaltarix.free_ride.ui.otherriderinfoedit;

import com.renvaren.base.base.BasePresenter;

public class EditOtherRiderInfoPresenter extends BasePresenter {

}
