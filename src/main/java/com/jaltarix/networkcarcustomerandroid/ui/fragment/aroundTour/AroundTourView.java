/*
 * Callbacks through which the presenter delivers the banner list and the refund text to the tour
 * screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.aroundTour;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.BannerListModel;

import java.util.List;

/**
 * 周边游
 */
public interface AroundTourView extends IBaseView {
    void getBannerList(List<BannerListModel> list);

    void setRefundDirection(String content);
}
