/*
 * Presenter for the share screen that makes two independent server calls and hands their results
 * to ShareView. getShareLink(userId) takes the link from the response's message field and passes
 * it to the view, and it shows a loading dialog while the call runs. The no-argument getShareLink
 * fetches the title model from the response's data field and shows no dialog. In both calls a
 * failed or unsuccessful response only shows a toast with the server or error message. Each
 * callback checks getView() again because the screen may have gone away while the request was in
 * flight.
 */
package com.jaltarix.networkcarcustomerandroid.ui.share;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.ShareTitleModel;

public class SharePresenter extends BasePresenter<ShareView> {

    public void getShareLink(int userId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).share(userId), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            // On success the link travels in the message text rather than in the
                            // data payload.
                            getView().getShareLink(commonEntity.getMessage());
                        } else {
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The null check on e matters because the toast reads e.getMessage().
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    public void getShareLink() {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).shareTitle(), new ObserverPack<CommonEntity<ShareTitleModel>>() {
                @Override
                public void onNext(CommonEntity<ShareTitleModel> commonEntity) {
                    super.onNext(commonEntity);
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            getView().getShareMsg(commonEntity.getData());
                        } else {
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }
    }
}
