/*
 * View contract for the invoice screen: the presenter delivers the fetched invoices through
 * getInvoiceList.
 */
package com.jaltarix.center_module.ui.activity.my_invoice;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.MyInvoiceModel;

import java.util.List;

public interface MyInvoiceView extends IBaseView {
    void getInvoiceList(List<MyInvoiceModel> data);
}
