/*
 * Callbacks LoginPresenter invokes on the login screen when its requests finish; LoginActivity
 * implements them to lock fields and navigate.
 */
package com.jaltarix.networkcarcustomerandroid.ui.login;

import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.WxLoginModel;

public interface LoginView extends IBaseView {
    void getCode(String data);

    void login(LoginModel data);

    void wxLogin(WxLoginModel data);

    void update();

    void changeRule(String isFreeRide);
}
