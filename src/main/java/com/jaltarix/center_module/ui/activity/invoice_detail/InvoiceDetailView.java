/*
 * Marks the invoice detail view contract, adding nothing to IBaseView.
 */
package com.jaltarix.center_module.ui.activity.invoice_detail;

import com.elvatra.mvpframework.view.IBaseView;

public interface InvoiceDetailView extends IBaseView{
}
