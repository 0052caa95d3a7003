/*
 * Contract through which the presenter hands the loaded reason maps back to the activity.
 */
package com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo;

import com.elvatra.mvpframework.view.IBaseView;

import java.util.HashMap;
import java.util.List;

public interface OrderCancelSubmitInfoView extends IBaseView {
    void setAllCancelReason(List<HashMap<String, Object>> hashMaps);
}
