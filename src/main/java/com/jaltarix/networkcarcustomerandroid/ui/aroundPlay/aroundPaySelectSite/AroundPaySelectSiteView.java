/*
 * Callback through which the presenter delivers fetched sites to the select-site screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPaySelectSite;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.TravelAirListEntity;

import java.util.List;

/**
 * 用途：周边游选择站点
 */
public interface AroundPaySelectSiteView extends IBaseView {

    void setTravelAirList(List<TravelAirListEntity> mDatastemp);
}
