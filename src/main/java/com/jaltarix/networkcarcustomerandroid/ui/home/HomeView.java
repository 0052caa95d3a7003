/*
 * Callbacks HomePresenter uses to deliver the platform phone data, a refreshed user, and the
 * identity string after a successful role change.
 */
package com.jaltarix.networkcarcustomerandroid.ui.home;

import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.FileDataModel;

public interface HomeView extends IBaseView {

    void getPhone(FileDataModel errorModel);

    void getUserInfo(LoginModel loginModel);
    void changeRule(String rule);
}
