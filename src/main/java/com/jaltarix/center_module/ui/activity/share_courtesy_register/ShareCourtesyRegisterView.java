/*
 * View contract for the registration form; it adds nothing to IBaseView.
 */
package com.jaltarix.center_module.ui.activity.share_courtesy_register;

import com.elvatra.mvpframework.view.IBaseView;

public interface ShareCourtesyRegisterView extends IBaseView {
}
