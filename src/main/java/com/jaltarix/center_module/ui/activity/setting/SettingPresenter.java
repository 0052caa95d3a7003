/*
 * Sends the logout request while a loading dialog shows, then tells the view to finish the local
 * logout whether the request succeeds or fails.
 */
package com.jaltarix.center_module.ui.activity.setting;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

public class SettingPresenter extends BasePresenter<SettingView> {

    public void loginOut(String userID) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).loginOut(userID, "1"), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity entity) {
                    super.onNext(entity);

                    // out is called for any response, successful or not, and also from onError
                    // when an exception is present, so the user is logged out locally even when
                    // the server call fails.
                    if (getView() != null) {
                        getView().out();
                        if (entity.isSuccess()) {

                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        if (e != null) {
                            getView().out();
                        }
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
