package com.jaltarix.center_module.ui.activity.write_invoice.more_content;

import com.renvaren.base.base.BasePresenter;

/**
 * Presenter for the more-content screen, adding nothing to its base.
 */
public class MoreContentPresenter extends BasePresenter<MoreContentView> {
}
