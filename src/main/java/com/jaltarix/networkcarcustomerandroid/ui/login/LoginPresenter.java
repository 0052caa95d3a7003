/*
 * Issues the login screen's network requests and reports the results back to LoginView. Each
 * method first checks that a view is attached, then builds an Api with BaseApi and sends the call
 * with an ObserverPack callback. Each callback checks the view again, since the screen may be gone
 * by the time the reply arrives. Both login paths cache the user and a "Bearer " token preference
 * before calling view.login, which leads to changePassengerOrDriver and then changeRule.
 */
package com.jaltarix.networkcarcustomerandroid.ui.login;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

public class LoginPresenter extends BasePresenter<LoginView> {

    public void sendCode(String phone, String type) {
        if (getView() != null) {
            Api api = BaseApi.createApiJava(Api.class);
            BaseApi.request(api.sendCode(phone, type), new ObserverPack<CommonEntity<String>>() {
                @Override
                public void onNext(CommonEntity<String> response) {
                    if (getView() != null) {
                        // On success the data goes to getCode; on failure only the server message
                        // is shown, and the countdown is left running.
                        if (response.isSuccess()) {
                            getView().getCode(response.getData());
                        } else {
                            XToastUtil.showToast(response.getMessage());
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

    public void login(String phone, String code) {
        if (getView() != null) {
            Api api = BaseApi.createApiJava(Api.class);
            // The third argument is always "1" for this screen.
            BaseApi.request(api.login(phone, code, "1"), new ObserverPack<CommonEntity<LoginModel>>() {
                @Override
                public void onNext(CommonEntity<LoginModel> response) {
                    if (getView() != null) {
                        if (response.isSuccess()) {
                            X.user().setUserInfo(response.getData());
                            // The token is stored with a "Bearer " prefix, so token abc becomes
                            // "Bearer abc". It is saved before the view moves on to
                            // changePassengerOrDriver.
                            X.prefer().setString("authorization", "Bearer " + response.getData().getToken());

                            getView().login(response.getData());
                        } else {
                            XToastUtil.showToast(response.getMessage());
                            // update re-enables the phone field so the user can correct the number
                            // and try again.
                            getView().update();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                        getView().update();
                    }
                }
            });
        }
    }

    public void wxLogin(String code) {
        if (getView() != null) {
            Api api = BaseApi.createApiJava(Api.class);
            // Here the fixed 1 is passed as an int, unlike the string "1" in login.
            BaseApi.request(api.wxLogin(code, 1), new ObserverPack<CommonEntity<LoginModel>>() {

                @Override
                public void onNext(CommonEntity<LoginModel> response) {
                    super.onNext(response);
                    if (getView() != null) {
                        if (response.isSuccess()) {
                            // Accounts flagged for binding are sent to BindPhoneActivity with
                            // their openid; in that branch no user info or token is stored.
                            if (response.getData().isToBind()) {
                                ARouter.getInstance().build("/main/app/BindPhoneActivity")
                                        .withString("data", response.getData().getOpenid())
                                        .navigation();
                            } else {
                                X.user().setUserInfo(response.getData());
                                X.prefer().setString("authorization", "Bearer " + response.getData().getToken());

                                getView().login(response.getData());
                            }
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

    public void changePassengerOrDriver(String isFreeRide, int passengerId) {
        if (getView() != null) {
            Api api = BaseApi.createApiJava(Api.class);
            // isFreeRide is parsed as an int, so callers must pass a numeric string; the loading
            // dialog passed as the last argument goes to BaseApi.request.
            BaseApi.request(api.changePassengerOrDriver(passengerId, Integer.parseInt(isFreeRide)), new ObserverPack<CommonEntity>() {

                @Override
                public void onNext(CommonEntity response) {
                    super.onNext(response);
                    if (getView() != null) {
                        // changeRule runs whether or not the response reports success, so
                        // navigation always follows.
                        getView().changeRule(isFreeRide);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null && e != null) {
                        // Errors with a non-null throwable also proceed to changeRule, so the user
                        // is not left on the login screen.
                        getView().changeRule(isFreeRide);
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
