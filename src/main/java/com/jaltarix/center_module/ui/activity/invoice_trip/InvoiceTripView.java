/*
 * Marks the invoice trip view contract, adding nothing to IBaseView.
 */
package com.jaltarix.center_module.ui.activity.invoice_trip;

import com.elvatra.mvpframework.view.IBaseView;

public interface InvoiceTripView extends IBaseView{
}
