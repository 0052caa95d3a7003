/*
 * Presenter for ChoosePayView, adding nothing beyond BasePresenter.
 */
package com.jaltarix.center_module.ui.activity.choose_pay;

import com.renvaren.base.base.BasePresenter;

public class ChoosePayPresenter extends BasePresenter<ChoosePayView> {
}
