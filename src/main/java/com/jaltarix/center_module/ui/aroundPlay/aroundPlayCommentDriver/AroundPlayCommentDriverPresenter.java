/*
 * Sends the requests for the driver rating screen through BaseApi and passes the results back to
 * the attached view. Each method returns at once when no view is attached. Each callback checks
 * the view again, because it may have detached while the request ran. Errors with a non-null
 * throwable are shown as a toast with their message.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayCommentDriver;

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

public class AroundPlayCommentDriverPresenter extends BasePresenter<AroundPlayCommentDriverView> {
    public void getDriverInfo(String driverID) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).getDriverInfo(driverID), new ObserverPack<CommonEntity<DriverInfoModel>>() {
            @Override
            public void onNext(CommonEntity<DriverInfoModel> arg0) {
                if (getView() != null) {
                    getView().setDriverInfo(arg0.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null && e != null)
                    XToastUtil.showToast(e.getMessage());
            }
        });
    }

    public void getCommentTags(int type) {
        if (getView() == null) return;
        // Shows the wait dialog from DialogUtils while the tag list loads. The driver info request
        // above passes none.
        BaseApi.request(BaseApi.createApiJava(Api.class).getSysCommentList(type), new ObserverPack<CommonEntity<List<CommentTagModel>>>() {
            @Override
            public void onNext(CommonEntity<List<CommentTagModel>> arg0) {
                super.onNext(arg0);
                if (getView() != null) {
                    // The tag list is passed on unchanged, even if empty or null. The activity
                    // clears its tag views in either case.
                    getView().getCommentTags(arg0.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null && e != null)
                    XToastUtil.showToast(e.getMessage());
            }
        }, DialogUtils.getWait(mContext));
    }

    /**
     * Arguments reach the API in the order received. The activity passes the driver id as pid, the
     * trip's start and end stations, and rating type 3.
     */
    public void commentDriver(String pid, int userId, int type, String startStation
            , String commentStr, int orderId, String labelIds
            , int stars, String endAddress, String carNum) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).commentDriver(pid, userId, type, startStation
                        , commentStr, orderId, labelIds, stars, endAddress, carNum)
                , new ObserverPack<CommonEntity>() {
                    @Override
                    public void onNext(CommonEntity mData) {
                        super.onNext(mData);
                        if (getView() != null) {
                            XToastUtil.showToast("评价成功");
                            // Closes the screen after a successful rating, the same as pressing
                            // back.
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
