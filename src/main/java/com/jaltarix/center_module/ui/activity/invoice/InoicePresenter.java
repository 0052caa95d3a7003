/*
 * Empty presenter for InvoiceView; all its behaviour is inherited from BasePresenter.
 */
package com.jaltarix.center_module.ui.activity.invoice;

import com.renvaren.base.base.BasePresenter;

public class InoicePresenter extends BasePresenter<InvoiceView> {
}
