/*
 * Presenter for the registration form; it adds no members to BasePresenter.
 */
package com.jaltarix.center_module.ui.activity.share_courtesy_register;

import com.renvaren.base.base.BasePresenter;

public class ShareCourtesyRegisterPresenter extends BasePresenter<ShareCourtesyRegisterView> {
}
