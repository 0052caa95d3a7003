/*
 * Fetches one file-data record by type through the shared API client and forwards it to the
 * attached ContactUsView, showing a loading dialog from DialogUtils while the request runs.
 */
package com.jaltarix.center_module.ui.activity.contactUs;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.FileDataModel;

public class ContactUsPresenter extends BasePresenter<ContactUsView> {
    public void getFileData(String type) {
        // No request is sent when no view is attached.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getFileData(type), new ObserverPack<CommonEntity<FileDataModel>>() {
                @Override
                public void onNext(CommonEntity<FileDataModel> data) {
                    super.onNext(data);
                    // Checked again because the view can detach before the response arrives;
                    // unsuccessful responses are dropped without any message.
                    if (getView() != null) {
                        if(data.isSuccess()){
                            getView().onSuccess(data.getData());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        // Errors are logged and shown as a toast with their message; the null
                        // check covers a missing throwable.
                        if (e != null) {
                            LogUtil.e(e.getMessage());
                          XToastUtil.showToast(e.getMessage());
                        }
                    }
                }
            },DialogUtils.getLoad(mContext));

        }
    }
}
