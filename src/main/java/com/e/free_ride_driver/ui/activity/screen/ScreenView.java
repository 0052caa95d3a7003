/*
 * View contract for the filter screen; adds nothing to IBaseView.
 */
package com.e.free_ride_driver.ui.activity.screen;

import com.elvatra.mvpframework.view.IBaseView;

public interface ScreenView extends IBaseView {
}
