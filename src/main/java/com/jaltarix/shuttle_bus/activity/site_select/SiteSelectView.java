package com.jaltarix.shuttle_bus.activity.site_select;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.RouterLineModel;

/**
 * Callbacks SiteSelectPresenter uses to deliver a fetched line and the fare string for the chosen
 * stops.
 */
public interface SiteSelectView extends IBaseView {

    void getLineById(RouterLineModel data);

    void getPriceByPlanSite(String price);
}
