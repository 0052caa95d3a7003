/*
 * Contract through which one page of shift-plan rows reaches the screen; RouterSelectFragment
 * implements it by loading the rows into its list adapter.
 */
package com.jaltarix.shuttle_bus.fragment.router_select;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.RouterLineModel;

import java.util.List;

public interface RouterSelectView extends IBaseView {
    void getShiftPlanByPlan(List<RouterLineModel> data);
}
