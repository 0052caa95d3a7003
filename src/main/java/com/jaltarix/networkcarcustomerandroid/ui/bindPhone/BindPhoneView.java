/*
 * Callbacks that BindPhonePresenter uses to report a sent code and a completed phone binding.
 */
package com.jaltarix.networkcarcustomerandroid.ui.bindPhone;

import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.view.IBaseView;

public interface BindPhoneView extends IBaseView {

    void getCode(String data);

    void bind(LoginModel data);
}
