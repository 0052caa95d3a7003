/*
 * View contract for the city-choice screen; it declares nothing beyond IBaseView.
 */
package com.jaltarix.shuttle_bus.citychoose;

import com.elvatra.mvpframework.view.IBaseView;

public interface CityChooseView extends IBaseView {
}
