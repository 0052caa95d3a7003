/*
 * Callback the presenter uses to hand the loaded comment tags to the screen.
 */
package com.jaltarix.free_ride.ui.commentFreeRideDriver;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.CommentTagModel;

import java.util.List;

public interface CommentFreeRideDriverView extends IBaseView {
    void getCommentTags(List<CommentTagModel> data);
}
