/*
 * Callback contract through which MyTripFragPresenter delivers a loaded trip list to its fragment.
 */
package com.jaltarix.center_module.ui.fragment.my_trip;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

import java.util.List;

public interface MyTripFragView extends IBaseView {

    void getTripFragList(List<MyTripFragModel> data);

}
