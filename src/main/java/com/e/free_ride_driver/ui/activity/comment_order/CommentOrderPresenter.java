/*
 * Runs the three network calls of the comment screen and reports their results back to the
 * attached view. Each method returns at once if no view is attached. It sends its request through
 * BaseApi with a loading dialog from DialogUtils, and checks the view again in the callbacks,
 * since the view may be gone by the time the response arrives. Errors show the exception message
 * as a toast. A successful comment shows a success toast and then calls onBackPressed on mContext
 * to leave the screen.
 */
package com.e.free_ride_driver.ui.activity.comment_order;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.CommentTagModel;

import java.util.List;

public class CommentOrderPresenter extends BasePresenter<CommentOrderView> {

    public void getCommentTags(int type) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).getSysCommentList(type), new ObserverPack<CommonEntity<List<CommentTagModel>>>() {
            @Override
            public void onNext(CommonEntity<List<CommentTagModel>> o) {
                super.onNext(o);
                if (getView() != null) {
                    // The data may be null; the view treats a null or empty list as no tags.
                    getView().getCommentTags(o.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null && e != null) {
                    XToastUtil.showToast(e.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * The activity passes the driver ID as orderId and the order ID as rid; the values are
     * forwarded to the API in the same order.
     */
    public void commentDriver(String orderId, int memberId, int orderType, String startAddress, String comment, int rid, String tagIds, int score,String endAddress,String carInfo) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).commentDriver(orderId,memberId,orderType,startAddress,comment,rid,tagIds,score,endAddress,carInfo), new ObserverPack<CommonEntity>() {
            @Override
            public void onNext(CommonEntity o) {
                super.onNext(o);
                if (getView() != null) {
                    XToastUtil.showToast("评价成功");
                    // Closes the screen only after the server has accepted the comment; on error
                    // the user stays and can retry.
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
        }, DialogUtils.getLoad(mContext));
    }

    public void getDriverInfo(String driverId) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).freeRideDriverPersonalInformation(driverId), new ObserverPack<CommonEntity<DriverCardInfoUploadModel>>() {
            @Override
            public void onNext(CommonEntity<DriverCardInfoUploadModel> o) {
                super.onNext(o);
                if (getView() != null) {
                    // A null profile is ignored by the view, leaving the header empty.
                    getView().getDriverInfo(o.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null && e != null) {
                    XToastUtil.showToast(e.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }

}
