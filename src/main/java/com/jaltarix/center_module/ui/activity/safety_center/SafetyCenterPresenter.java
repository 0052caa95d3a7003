/*
 * Sends the safety-center screen's two server requests, each with a loading dialog from the
 * presenter's context, and skips them while no view is attached. A privacy change reports the
 * requested status back to the view on response. A contact submission closes the screen on
 * response. Non-null errors from either request are toasted.
 */
package com.jaltarix.center_module.ui.activity.safety_center;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

public class SafetyCenterPresenter extends BasePresenter<SafetyCenterView> {
    /**
     * 隐私功能
     * status 1 打开 2 关闭
     */
    public void setPrivacyStatus(int userId, final int status) {
        if (getView() != null) {
            // userId and status go to userStatusEdit along with a fixed third argument of 1.
            BaseApi.request(BaseApi.createApiJava(Api.class).userStatusEdit(userId, status, 1),
                    new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity o) {
                    super.onNext(o);
                    if (getView() != null) {
                        // The view receives the status that was requested, not a value read from
                        // the response body.
                        getView().setPrivacyStatus(status);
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
     * 提交订单与联系人手机号，成功后返回上一页
     */
    public void airportHigh(int orderType, String orderId, String phone) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).airportHight(orderType, orderId, phone),
                    new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity o) {
                    super.onNext(o);
                    if (getView() != null) {
                        // Closes the current screen through the presenter's context once the
                        // server answers.
                        mContext.onBackPressed();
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
}
