/*
 * Sends the two requests for the driver-comment screen: it loads the comment tags and submits a
 * comment through Api, reporting back to the attached CommentFreeRideDriverView. Each request is
 * skipped when no view is attached and shows a loading dialog from DialogUtils while it runs.
 * Callbacks check getView again before touching the UI, and a non-null error's message is shown as
 * a toast.
 */
package com.jaltarix.free_ride.ui.commentFreeRideDriver;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.CommentTagModel;

import java.util.List;

public class CommentFreeRideDriverPresenter extends BasePresenter<CommentFreeRideDriverView> {
    /**
     * The type chooses which tag set the server returns. Whatever getData holds, null included,
     * goes straight to the view, and the activity handles an empty result.
     */
    public void getCommentTags(int type){
        if (getView()!=null){
            BaseApi.request(BaseApi.createApiJava(Api.class).getSysCommentList(type), new ObserverPack<CommonEntity<List<CommentTagModel>>>(){
                @Override
                public void onNext(CommonEntity<List<CommentTagModel>> value) {
                    super.onNext(value);
                    if (getView()!=null){
                        getView().getCommentTags(value.getData());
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

    /**
     * Arguments are passed to Api.commentDriver in the same order. The comment and labels may be
     * null when the user gave none.
     */
    public void commentDriver(String driverId,int passengerId,int type,String startStation, String comment,int orderId,String labels,int score,String endStation,String carNum) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).commentDriver(driverId,passengerId, type, startStation,comment, orderId,labels, score,endStation,carNum), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity value) {
                    super.onNext(value);
                    if (getView() != null) {
                        // Every value that reaches onNext is handled as a success: a toast is
                        // shown and the screen closes through onBackPressed on mContext.
                        XToastUtil.showToast("评价成功");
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
    }
}
