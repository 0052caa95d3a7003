/*
 * Callback the presenter uses to complete logout on the screen.
 */
package com.jaltarix.center_module.ui.activity.setting;

import com.elvatra.mvpframework.view.IBaseView;

public interface SettingView extends IBaseView {

    void out();
}
