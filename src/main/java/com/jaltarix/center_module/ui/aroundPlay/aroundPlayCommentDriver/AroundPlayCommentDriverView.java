/*
 * Callbacks through which the presenter hands driver info and the list of rating tags to the
 * driver rating screen.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayCommentDriver;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.CommentTagModel;
import com.jaltarix.res_image.java_bean.DriverInfoModel;

import java.util.List;

/**
 * 司机评价
 */
public interface AroundPlayCommentDriverView extends IBaseView {
    void setDriverInfo(DriverInfoModel mData);

    void getCommentTags(List<CommentTagModel> mDatas);
}
