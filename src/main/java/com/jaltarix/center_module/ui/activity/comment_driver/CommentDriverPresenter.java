/*
 * Wraps the comment screen's two server calls: fetching tags by type and posting a comment. Each
 * call returns early when no view is attached and passes a loading dialog to the request. Each
 * callback checks the view again before acting on it. A tag result goes to the view's
 * getCommentTags; a successful post navigates back; any error with a non-null exception shows its
 * message as a toast.
 */
package com.jaltarix.center_module.ui.activity.comment_driver;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.CommentTagModel;

import java.util.List;

public class CommentDriverPresenter extends BasePresenter<CommentDriverView> {

    /**
     * The type is passed unchanged to getSysCommentList, matching the mType the activity received.
     */
    public void getCommentTags(int type) {
        if (getView() == null)
            return;

        BaseApi.request(BaseApi.createApiJava(Api.class)
                        .getSysCommentList(type)
                , new ObserverPack<CommonEntity<List<CommentTagModel>>>() {
                    @Override
                    public void onNext(CommonEntity<List<CommentTagModel>> value) {
                        super.onNext(value);
                        if (getView() != null) {
                            // The payload is forwarded as-is, possibly null, and the view handles
                            // the empty case.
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

    /**
     * Arguments are forwarded in this order to Api.commentDriver; only id is converted to a
     * string, for example 12 becomes "12".
     */
    public void commentDriver(int id, int userId, int type, String start, String comment, int orderId, String labelsId, int levels,String end,String car_num) {
        if (getView() == null)
            return;
        BaseApi.request(BaseApi.createApiJava(Api.class)
                        .commentDriver(id + "", userId, type, start,comment, orderId, labelsId,levels,end,car_num)
                , new ObserverPack<CommonEntity>() {
                    @Override
                    public void onNext(CommonEntity value) {
                        super.onNext(value);
                        if (getView() != null) {
                            // On success the screen is left through back navigation, and no result
                            // is passed back to the caller.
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
