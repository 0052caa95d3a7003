/*
 * View contract for the finished-order screen; it adds nothing to IBaseView.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.free_ride.finish;

import com.elvatra.mvpframework.view.IBaseView;

public interface OrderFinishDetailView  extends IBaseView {

}
