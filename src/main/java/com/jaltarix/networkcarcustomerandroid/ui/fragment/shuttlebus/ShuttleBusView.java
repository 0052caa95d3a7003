/*
 * Callbacks through which ShuttleBusPresenter hands the hot-route list and the banner list to the
 * screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shuttlebus;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.BannerListModel;
import com.jaltarix.res_image.java_bean.RouterSelectModel;

import java.util.List;

public interface ShuttleBusView extends IBaseView {

    void getHotLineData(List<RouterSelectModel> list);

    void getBannerList(List<BannerListModel> data);
}
