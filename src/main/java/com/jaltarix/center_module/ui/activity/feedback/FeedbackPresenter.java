/*
 * Sends feedback text to the opinionAdd endpoint while a waiting dialog is shown. A success
 * response tells the view, a failed response toasts the server message, and a transport error is
 * logged and toasted with a fixed failure text.
 */
package com.jaltarix.center_module.ui.activity.feedback;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public void sendMsg(String msg, String customerId) {
        // No request is made when no view is attached.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).opinionAdd(customerId, msg),
                    new ObserverPack<CommonEntity>() {

                        @Override
                        public void onNext(CommonEntity commonEntity) {
                            // The view is checked again here because it may have detached while
                            // the request was in flight; the result is dropped in that case.
                            if (getView() != null) {
                                if (commonEntity.isSuccess()) {
                                    getView().onSuccess();
                                } else {
                                    XToastUtil.showToast(commonEntity.getMessage());

                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(e.getMessage());
                            if (getView() != null) {
                                XToastUtil.showToast("提交失败");

                            }
                        }
                    }, DialogUtils.getWait(mContext));
        }
    }
}
