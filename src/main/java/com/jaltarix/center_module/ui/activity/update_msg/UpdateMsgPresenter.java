/*
 * Sends three user requests through BaseApi.request, each with an ObserverPack observer. A request
 * is skipped when no view is attached, and the view is checked again on response because the
 * screen may have closed in the meantime. getUser stores the returned user in X.user(). uploadImg
 * and updateUserInfo call the matching view method on success, or show the server message
 * otherwise. getUser and updateUserInfo pass a loading dialog to the request; uploadImg passes
 * none.
 */
package com.jaltarix.center_module.ui.activity.update_msg;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

public class UpdateMsgPresenter extends BasePresenter<UpdateMsgView> {

    /**
     * 获取用户最新信息
     */
    public void getUser(String userId) {
        if (getView() != null) {
            BaseApi.request(
                    BaseApi.createApiJava(Api.class).getUser(userId),
                    new ObserverPack<CommonEntity<LoginModel>>() {
                        @Override
                        public void onNext(CommonEntity<LoginModel> dataCommonEntity) {
                            super.onNext(dataCommonEntity);
                            // The response must report success and carry data. Otherwise the cache
                            // stays as it was, and the view gets no callback or toast.
                            if (getView() != null && dataCommonEntity.isSuccess() && dataCommonEntity.getData() != null) {
                                X.user().setUserInfo(dataCommonEntity.getData());
                            }
                        }
                    }, DialogUtils.getLoad(mContext));
        }
    }

    /**
     * 修改头像
     */
    public void uploadImg(String userId, String imgUrl) {
        if (getView() != null) {
            BaseApi.request(
                    BaseApi.createApiJava(Api.class).uploadImg(userId, imgUrl),
                    new ObserverPack<CommonEntity>() {
                        @Override
                        public void onNext(CommonEntity dataCommonEntity) {
                            super.onNext(dataCommonEntity);
                            // Checked again because the reply arrives asynchronously, after the
                            // view may have been detached.
                            if (getView() != null) {
                                if (dataCommonEntity.isSuccess()) {
                                    // Only this success path lets the activity write the new
                                    // avatar URL into the cache.
                                    getView().uploadImg();
                                } else {
                                    XToastUtil.showToast(dataCommonEntity.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Logs the error message and also shows it as a toast; getMessage may
                            // return null.
                            if (getView() != null && e != null) {
                                LogUtil.e(e.getMessage());
                                XToastUtil.showToast(e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 修改名字或者性别
     */
    public void updateUserInfo(String userId, String uName, String sex) {
        if (getView() != null) {
            BaseApi.request(
                    BaseApi.createApiJava(Api.class).updateUserInfo(userId, uName, sex),
                    new ObserverPack<CommonEntity>() {
                        @Override
                        public void onNext(CommonEntity dataCommonEntity) {
                            super.onNext(dataCommonEntity);
                            if (getView() != null) {
                                // A failure reply leaves mData unchanged and only shows the
                                // server's message.
                                if (dataCommonEntity.isSuccess()) {
                                    getView().updateUserInfo();
                                } else {
                                    XToastUtil.showToast(dataCommonEntity.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Network or parse errors are shown as a toast here, without being
                            // logged.
                            if (getView() != null && e != null) {
                                XToastUtil.showToast(e.getMessage());
                            }
                        }
                    }, DialogUtils.getLoad(mContext));
        }
    }
}
