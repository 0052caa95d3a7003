/*
 * Callback receiving the site list fetched for the chosen type and keyword.
 */
package com.jaltarix.center_module.ui.activity.chooseSite;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.AllSiteModel;

import java.util.List;

public interface ChooseSiteView extends IBaseView {
    void  getAllSite(List<AllSiteModel> model);
}
