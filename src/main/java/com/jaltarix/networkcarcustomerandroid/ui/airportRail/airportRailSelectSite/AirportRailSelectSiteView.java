/*
 * Callback the station presenter uses to deliver the fetched station list to the screen that
 * displays it.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectSite;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.AirportRailSiteEntity;

import java.util.List;

public interface AirportRailSelectSiteView extends IBaseView {

    /**
     * 获取站点
     */
    void getAllSite(List<AirportRailSiteEntity> siteModels);
}
