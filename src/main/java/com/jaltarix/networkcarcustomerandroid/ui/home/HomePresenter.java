/*
 * Sends the home screen's three requests through BaseApi with a loading dialog: the platform file
 * data (used as a phone number), a user-info refresh, and a passenger/driver role switch. Each
 * method skips the request when no view is attached, and checks again inside the callbacks because
 * the activity may have gone away. Results are delivered to HomeView as getPhone, getUserInfo and
 * changeRule.
 */
package com.jaltarix.networkcarcustomerandroid.ui.home;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.FileDataModel;

public class HomePresenter extends BasePresenter<HomeView> {

    //获取电话号码
    public void getFileData(String type) {
        if (getView() != null) {
            // A successful response passes its data to getPhone even when that data is null, which
            // lets the view fall back to the user's phone. An unsuccessful one shows the server
            // message as a toast.
            BaseApi.request(BaseApi.createApiJava(Api.class).getFileData(type), new ObserverPack<CommonEntity<FileDataModel>>() {
                @Override
                public void onNext(CommonEntity<FileDataModel> entity) {
                    super.onNext(entity);
                    if (getView() != null) {
                        if (entity.isSuccess()) {
                            getView().getPhone(entity.getData());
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
            }, DialogUtils.getLoad(mContext));
        }
    }


    //更新用户信息
    public void getUserInfo(int userId) {
        if (getView() != null) {
            // The numeric id is sent as a string. The view is updated only when the response
            // succeeds with non-null data; other outcomes are not shown to the user here.
            BaseApi.request(BaseApi.createApiJava(Api.class).getUser(userId + ""), new ObserverPack<CommonEntity<LoginModel>>() {
                @Override
                public void onNext(CommonEntity<LoginModel> entity) {
                    super.onNext(entity);
                    if (getView() != null && entity.isSuccess() && entity.getData() != null) {
                        getView().getUserInfo(entity.getData());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    //切换乘客和司机身份
    public void changePassengerOrDriver(String identity, int userId) {
        if (getView() != null) {
            // The identity string is parsed to an int for the request, so a non-numeric value
            // throws NumberFormatException before anything is sent. The original string is what
            // changeRule later receives.
            BaseApi.request(BaseApi.createApiJava(Api.class)
                            .changePassengerOrDriver(userId, Integer.parseInt(identity)),
                    new ObserverPack<CommonEntity>() {
                        @Override
                        public void onNext(CommonEntity entity) {
                            super.onNext(entity);
                            if (getView() != null) {
                                if (entity.isSuccess()) {
                                    getView().changeRule(identity);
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
                    },
                    DialogUtils.getLoad(mContext));
        }
    }
}
