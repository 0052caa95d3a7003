/*
 * Empty presenter binding the filter screen to the base presenter type.
 */
package com.e.free_ride_driver.ui.activity.screen;

import com.renvaren.base.base.BasePresenter;

public class ScreenPresenter extends BasePresenter<ScreenView> {
}
