/*
 * Marker view interface that adds no methods beyond IBaseView.
 */
package com.jaltarix.free_ride.ui.chooseaddress;

import com.elvatra.mvpframework.view.IBaseView;

public interface ChooseaddressView extends IBaseView {
}
