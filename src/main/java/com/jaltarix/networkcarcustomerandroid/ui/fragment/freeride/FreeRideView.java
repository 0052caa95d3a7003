/*
 * Callback through which FreeRidePresenter delivers the fetched banner list to the screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.freeride;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.BannerListModel;

import java.util.List;

public interface FreeRideView extends IBaseView {

    void getBannerList(List<BannerListModel> data);

}
