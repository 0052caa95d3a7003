/*
 * Callback the invoice detail presenter uses to hand a loaded invoice, possibly null, to the
 * detail activity.
 */
package com.jaltarix.center_module.ui.activity.writeInvoiceDetail;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.MyInvoiceModel;

public interface WriteInvoiceDetailView extends IBaseView {
    void getDataDetail(MyInvoiceModel data);
}
