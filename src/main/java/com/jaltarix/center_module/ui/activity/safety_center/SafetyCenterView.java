/*
 * Callback for SafetyCenterPresenter to report an applied privacy status.
 */
package com.jaltarix.center_module.ui.activity.safety_center;

import com.elvatra.mvpframework.view.IBaseView;

public interface SafetyCenterView extends IBaseView {
    void setPrivacyStatus(int type);
}
