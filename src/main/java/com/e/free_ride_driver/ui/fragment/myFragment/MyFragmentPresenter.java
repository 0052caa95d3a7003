/*
 * Each method sends one request through BaseApi.request and reports the result to MyFragmentView.
 * getView() is checked before sending and again inside each callback, so nothing is delivered once
 * the view is gone. All methods except userStatusEdit pass DialogUtils.getLoad(mContext) as a
 * third argument. Failures mostly become toasts, with two exceptions: loginOut calls out() on
 * success and on error, and getUserInfo reports null for every failure.
 */
package com.e.free_ride_driver.ui.fragment.myFragment;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

public class MyFragmentPresenter extends BasePresenter<MyFragmentView> {

    public void loginOut(String userId) {
        if (getView() != null) {
            // The second argument is the fixed string "1". onError also calls out(), so the local
            // logout happens even when the request fails.
            BaseApi.request(BaseApi.createApiJava(Api.class).loginOut(userId, "1"), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity value) {
                    super.onNext(value);
                    if (getView() != null) {
                        getView().out();
                        value.isSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);

                    if (getView() != null && e != null) {
                        getView().out();
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    /**
     * 获取顺风车信息
     */
    public void getFreeRideMsg(int userId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getFreeRideMsg(userId),
                    new ObserverPack<CommonEntity<DriverCardInfoUploadModel>>() {
                        @Override
                        public void onNext(CommonEntity<DriverCardInfoUploadModel> value) {
                            super.onNext(value);
                            if (getView() != null) {
                                // On success the data is forwarded as is, even if it is null;
                                // otherwise the server message is shown as a toast.
                                if (value.isSuccess()) {
                                    getView().getFreeRideMsg(value.getData());
                                } else {
                                    XToastUtil.showToast(value.getMessage());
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
                    }, DialogUtils.getLoad(mContext));
        }
    }

    //切换乘客端
    public void changePassengerOrDriver(final String type, int user_id) {
        if (getView() != null) {
            // type is parsed to int for the request, but the original string is passed to
            // changeRule. A non-numeric type throws before any request is sent.
            BaseApi.request(BaseApi.createApiJava(Api.class).changePassengerOrDriver(user_id, Integer.parseInt(type)),
                    new ObserverPack<CommonEntity>() {
                        @Override
                        public void onNext(CommonEntity value) {
                            super.onNext(value);
                            if (getView() != null) {
                                if (value.isSuccess()) {
                                    getView().changeRule(type);
                                } else {
                                    XToastUtil.showToast(value.getMessage());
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
                    }, DialogUtils.getLoad(mContext));
        }
    }

    /**
     * 修改工作状态(1:上班；2:下班)
     */
    public void userStatusEdit(int id, final int type, int privacyStatus) {
        if (getView() != null) {
            // The API takes its arguments in the order id, privacyStatus, type, which differs from
            // this method's parameter order.
            BaseApi.request(BaseApi.createApiJava(Api.class).userStatusEdit(id, privacyStatus, type),
                    new ObserverPack<CommonEntity>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null && e != null) {
                                XToastUtil.showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(CommonEntity value) {
                            super.onNext(value);
                            if (getView() != null) {
                                // onNext forwards the requested type without reading the response
                                // body, so the view shows the state that was asked for.
                                getView().updateWorkType(type);
                            }
                        }
                    });
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(int userId) {

        if (getView() != null) {
            // Every non-success outcome (null data, a failed result, or a thrown error) is
            // reported as getUserInfo(null), which the fragment treats as "keep the cached user".
            BaseApi.request(BaseApi.createApiJava(Api.class).getUser(userId + ""), new ObserverPack<CommonEntity<LoginModel>>() {
                @Override
                public void onNext(CommonEntity<LoginModel> value) {
                    super.onNext(value);
                    if (getView() != null) {
                        if (value.isSuccess()) {
                            if (value.getData() != null) {
                                getView().getUserInfo(value.getData());
                            } else {
                                getView().getUserInfo(null);
                            }
                        } else {
                            getView().getUserInfo(null);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        getView().getUserInfo(null);
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
