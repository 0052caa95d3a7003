/*
 * Callback contract, extending IBaseView, through which presenter-side code hands user data, card
 * upload data, a work type integer and a JSON string to the screen that implements it.
 */
package com.e.free_ride_driver.ui.fragment.myFragment;

import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.view.IBaseView;

public interface MyFragmentView extends IBaseView{

    void out();

    void getFreeRideMsg(DriverCardInfoUploadModel bean);

    void getUserInfo(LoginModel bean);

    void updateWorkType(int type);

    void changeRule(String jsonStr);
}
