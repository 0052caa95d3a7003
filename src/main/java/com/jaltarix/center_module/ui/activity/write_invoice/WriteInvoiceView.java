package com.jaltarix.center_module.ui.activity.write_invoice;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * 开票
 */
public interface WriteInvoiceView extends IBaseView {

}
