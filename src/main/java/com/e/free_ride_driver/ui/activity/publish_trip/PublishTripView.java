package com.e.free_ride_driver.ui.activity.publish_trip;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * Needs no callbacks, because the presenter only shows toasts and finishes the context.
 */
public interface PublishTripView extends IBaseView {
}
