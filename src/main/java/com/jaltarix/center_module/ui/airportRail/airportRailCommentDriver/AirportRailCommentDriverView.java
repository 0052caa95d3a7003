/*
 * Callbacks through which the presenter hands driver details and the list of comment tags to the
 * rating screen.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailCommentDriver;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.CommentTagModel;
import com.jaltarix.res_image.java_bean.DriverInfoModel;

import java.util.List;

public interface AirportRailCommentDriverView extends IBaseView {
    void setDriverInfo(DriverInfoModel model);

    void getCommentTags(List<CommentTagModel> mDatas);
}
