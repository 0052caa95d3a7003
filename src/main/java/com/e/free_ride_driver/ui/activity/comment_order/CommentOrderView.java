/*
 * Callbacks the presenter uses to hand the tag list and the driver profile to the screen; either
 * may receive null.
 */
package com.e.free_ride_driver.ui.activity.comment_order;

import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.CommentTagModel;

import java.util.List;

public interface CommentOrderView extends IBaseView {
    void getCommentTags(List<CommentTagModel> list);

    void getDriverInfo(DriverCardInfoUploadModel data);
}
