/*
 * View contract for the comment screen; the presenter delivers fetched tags through
 * getCommentTags.
 */
package com.jaltarix.center_module.ui.activity.comment_driver;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.CommentTagModel;

import java.util.List;

public interface CommentDriverView extends IBaseView {
    void getCommentTags(List<CommentTagModel> data);
}
