/*
 * Presenter for the finished-order screen; it declares no requests or logic.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.free_ride.finish;

import com.renvaren.base.base.BasePresenter;

public class OrderFinishDetailPresenter extends BasePresenter<OrderFinishDetailView> {

}
