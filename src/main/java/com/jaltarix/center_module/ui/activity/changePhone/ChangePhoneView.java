/*
 * Callback receiving the data returned when a verification code is sent.
 */
package com.jaltarix.center_module.ui.activity.changePhone;

import com.elvatra.mvpframework.view.IBaseView;

public interface ChangePhoneView extends IBaseView {
    void getCode(String code);
}
