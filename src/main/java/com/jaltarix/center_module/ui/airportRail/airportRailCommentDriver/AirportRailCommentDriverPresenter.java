/*
 * Sends the rating screen's three network calls through BaseApi and routes results back to
 * AirportRailCommentDriverView. Each call checks that a view is attached before sending and again
 * inside its callbacks, since a response can arrive after the screen detaches. Errors become a
 * toast of the exception message. The tag and comment requests show a wait dialog from
 * DialogUtils, and a successful comment toasts and leaves the screen.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailCommentDriver;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.CommentTagModel;
import com.jaltarix.res_image.java_bean.DriverInfoModel;

import java.util.List;

public class AirportRailCommentDriverPresenter extends BasePresenter<AirportRailCommentDriverView> {

    /**
     * 获取司机基本信息
     *
     * @param driverId 司机id
     */
    public void getDriverInfo(String driverId) {
        // No request is made while no view is attached.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getDriverInfo(driverId), new ObserverPack<CommonEntity<DriverInfoModel>>() {
                @Override
                public void onNext(CommonEntity<DriverInfoModel> commonEntity) {
                    if (getView() != null) {
                        // getData may be null; setDriverInfo ignores a null model.
                        getView().setDriverInfo(commonEntity.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The error is shown only while a view is still attached, and only when a
                    // throwable is actually passed.
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 获取评论标签
     *
     * @param type 评价类型
     */
    public void getCommentTags(int type) {
        if (getView() != null) {
            // A wait dialog from DialogUtils is shown while the tag list loads.
            BaseApi.request(BaseApi.createApiJava(Api.class).getSysCommentList(type), new ObserverPack<CommonEntity<List<CommentTagModel>>>() {
                @Override
                public void onNext(CommonEntity<List<CommentTagModel>> commonEntity) {
                    super.onNext(commonEntity);
                    if (getView() != null) {
                        // The list is handed over unchanged; the view clears its tags even when it
                        // is null or empty.
                        getView().getCommentTags(commonEntity.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getWait(mContext));
        }
    }

    /**
     * 评论操作
     *
     * @param driverId     司机id
     * @param userId       用户id
     * @param type         评价类型
     * @param address      出发地址
     * @param content      评论内容（没有为空）
     * @param otherId      订单id  默认没有为0
     * @param tabIds       标签id集合 逗号分隔
     * @param score        分数
     * @param endAddress   目的地
     * @param driverCarNum 车牌号
     */
    public void commentDriver(String driverId, int userId, int type, String address, String content, int otherId, String tabIds, int score, String endAddress, String driverCarNum) {
        if (getView() != null) {
            // Arguments are forwarded to Api.commentDriver in the same order they are received.
            BaseApi.request(BaseApi.createApiJava(Api.class).commentDriver(driverId, userId, type, address, content, otherId, tabIds, score, endAddress, driverCarNum), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    if (getView() != null) {
                        XToastUtil.showToast("评价成功");
                        // After the success toast, onBackPressed on mContext closes the rating
                        // screen.
                        mContext.onBackPressed();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getWait(mContext));
        }
    }
}
