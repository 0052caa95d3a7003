/*
 * Sends the two phone-change requests through BaseApi: one submits user id, old and new numbers
 * and the code, and the other asks for a code for a number. Each checks for an attached view
 * before starting and again in its callbacks, so a reply arriving after the view is gone is
 * dropped. Unsuccessful replies show the server message, and transport errors are logged and
 * toasted.
 */
package com.jaltarix.center_module.ui.activity.changePhone;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

public class ChangePhonePresenter extends BasePresenter<ChangePhoneView> {

    /**
     * A successful change closes the screen via mContext.finish(). The third argument to
     * BaseApi.request is a waiting dialog from DialogUtils.getWait.
     */
    public void changePhone(String userId, String oldPhone, String newPhone, String code) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).changePhone(userId, oldPhone, newPhone, code),
                new ObserverPack<CommonEntity>() {
                    @Override
                    public void onNext(CommonEntity entity) {
                        if (getView() != null) {
                            if (entity.isSuccess()) {
                                //成功退出
                                mContext.finish();
                            } else {
                                XToastUtil.showToast(entity.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            LogUtil.e(e.getMessage());
                            // Shows a fixed failure text instead of the exception message, which
                            // goes only to the log.
                            XToastUtil.showToast("修改失败");
                        }
                    }
                }, DialogUtils.getWait(mContext));
    }

    /**
     * On success hands the response data to the view's getCode, with a loading dialog from
     * DialogUtils.getLoad shown meanwhile.
     */
    public void sendCode(String phone, String isRegister) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).sendCode(phone, isRegister),
                new ObserverPack<CommonEntity<String>>() {
                    @Override
                    public void onNext(CommonEntity<String> entity) {
                        if (getView() != null) {
                            if (entity.isSuccess()) {
                                getView().getCode(entity.getData());
                            } else {
                                XToastUtil.showToast(entity.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also skips a null throwable before reading its message for the log and
                        // the toast.
                        if (getView() != null && e != null) {
                            LogUtil.e(e.getMessage());
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }, DialogUtils.getLoad(mContext));
    }
}
