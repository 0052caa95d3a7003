/*
 * View interface that adds no methods to IBaseView.
 */
package com.jaltarix.center_module.ui.activity.invoice;

import com.elvatra.mvpframework.view.IBaseView;

public interface InvoiceView extends IBaseView {
}
