/*
 * Presenter for the city-choice screen; it declares nothing beyond BasePresenter.
 */
package com.jaltarix.shuttle_bus.citychoose;

import com.renvaren.base.base.BasePresenter;

public class CityChoosePresenter extends BasePresenter {
}
