/*
 * Loads a user record by id for the wallet screen and shows a DialogUtils loading dialog during
 * the request. A successful result goes to the view's getUserInfo. A failed result shows the
 * server message as a toast, and a thrown error shows its message, in both cases only while a view
 * is still attached.
 */
package com.jaltarix.center_module.ui.activity.wallet;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

/**
 * File description:我的钱包
 *
 */

public class MyWalletPresenter extends BasePresenter<MyWalletView> {

    public void getUserInfo(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getUser(id), new ObserverPack<CommonEntity<LoginModel>>() {
                @Override
                public void onNext(CommonEntity<LoginModel> result) {
                    super.onNext(result);
                    // The view is checked again because it may be gone by the time the response
                    // arrives.
                    if (getView() != null) {
                        if (result.isSuccess()) {
                            getView().getUserInfo(result.getData());
                        } else {
                            XToastUtil.showToast(result.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (getView() != null && throwable != null) {
                        XToastUtil.showToast(throwable.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
