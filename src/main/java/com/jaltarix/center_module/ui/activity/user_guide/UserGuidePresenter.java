/*
 * Fetches guide text for a type through the shared API and hands it to the attached view. The
 * request is sent only while a view is attached. Each callback checks again, because the view may
 * go away before the response arrives. Errors that carry a throwable are logged and shown as a
 * toast.
 */
package com.jaltarix.center_module.ui.activity.user_guide;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.jaltarix.res_image.java_bean.FileDataModel;

/**
 * 文件描述：用户指南
 */

public class UserGuidePresenter extends BasePresenter<UserGuideView> {

    public void getFileData(String type) {
        if (getView() != null) {

            // Unlike the other presenters here, this request passes no loading dialog.
            BaseApi.request(BaseApi.createApiJava(Api.class).getFileData(type), new ObserverPack<CommonEntity<FileDataModel>>() {
                @Override
                public void onNext(CommonEntity<FileDataModel> result) {
                    super.onNext(result);
                    // A response that is not successful is dropped without any message, and the
                    // view keeps its current text.
                    if (getView() != null && result.isSuccess()) {
                        getView().onSuccess(result.getData());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (getView() != null && throwable != null) {
                        LogUtil.e(throwable.getMessage());
                        XToastUtil.showToast(throwable.getMessage());
                    }
                }
            });
        }
    }

}
