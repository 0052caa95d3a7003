/*
 * Callback through which the presenter delivers the average rating score.
 */
package com.jaltarix.center_module.ui.activity.serviceStar;

import com.elvatra.mvpframework.view.IBaseView;

public interface ServiceStarView extends IBaseView {
    void setAverage(Double fraction);
}
