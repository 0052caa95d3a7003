/*
 * Ties the invoice detail presenter type to InvoiceDetailView, adding no behaviour.
 */
package com.jaltarix.center_module.ui.activity.invoice_detail;

import com.renvaren.base.base.BasePresenter;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> {
}
