/*
 * Sends the two requests behind phone binding through the shared Api: sendCode asks for a
 * verification code, and wxLoginBindPhone binds the openId to the phone using that code. Each
 * method checks the view before sending and again in its callbacks, since the view may detach
 * during the request. A successful reply goes to the view's getCode or bind. A failed reply or a
 * transport error shows its message as a toast.
 */
package com.jaltarix.networkcarcustomerandroid.ui.bindPhone;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    public void sendCode(String account, String type) {
        if (getView() != null) {
            Api apiService = BaseApi.createApiJava(Api.class);
            BaseApi.request(apiService.sendCode(account, type), new ObserverPack<CommonEntity<String>>() {
                @Override
                public void onNext(CommonEntity<String> entity) {
                    if (getView() != null) {
                        // Only a successful reply reaches the view. BindPhoneActivity's getCode
                        // ignores the data and only restarts the countdown and locks the phone
                        // field.
                        if (entity.isSuccess()) {
                            getView().getCode(entity.getData());
                        } else {
                            XToastUtil.showToast(entity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }
    }

    public void wxLoginBindPhone(String openId, String mobile, String code) {
        if (getView() != null) {
            Api apiService = BaseApi.createApiJava(Api.class);
            // Every bind request sends the constant 1 as the second argument.
            BaseApi.request(apiService.wxLoginBindPhone(openId, 1, mobile, code), new ObserverPack<CommonEntity<LoginModel>>() {
                @Override
                public void onNext(CommonEntity<LoginModel> entity) {
                    super.onNext(entity);
                    if (getView() != null) {
                        if (entity.isSuccess()) {
                            // The user info and the "Bearer <token>" authorization value are saved
                            // before bind runs, so both are already stored when the view navigates
                            // to the main page.
                            X.user().setUserInfo(entity.getData());
                            X.prefer().setString("authorization", "Bearer " + entity.getData().getToken());
                            getView().bind(entity.getData());
                        } else {
                            XToastUtil.showToast(entity.getMessage());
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
