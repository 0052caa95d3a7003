/*
 * Receives the trip list loaded by InvoiceChooseTripPresenter; InvoiceChooseTripActivity
 * implements it to refresh its selection totals.
 */
package com.jaltarix.center_module.ui.activity.invoice_choose_trip;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

import java.util.List;

public interface InvoiceChooseTripView extends IBaseView {
    void getTripList(List<MyTripFragModel> data);
}
