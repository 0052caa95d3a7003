/*
 * Callbacks the presenter uses to hand the refund text, the checked price and the banner list back
 * to the fragment.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.airportRail;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.BannerListModel;

import java.util.List;

public interface AirportRailView extends IBaseView {

    void setRefundDirection(String refundDirection);

    void nextSelect(String data);

    void getBannerList(List<BannerListModel> listCommonEntity);
}
