/*
 * Presenter for TripDetailReceiptView that adds nothing beyond BasePresenter.
 */
package com.e.free_ride_driver.ui.activity.trip_detail.receipt;

import com.renvaren.base.base.BasePresenter;

public class TripDetailReceiptPresenter extends BasePresenter<TripDetailReceiptView> {

}
