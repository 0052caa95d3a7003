/*
 * View contract for the rider-info edit screen; it adds nothing to IBaseView.
 */
package com.jaltarix.free_ride.ui.otherriderinfoedit;

import com.elvatra.mvpframework.view.IBaseView;

public interface EditOtherRiderInfoView extends IBaseView {
}
