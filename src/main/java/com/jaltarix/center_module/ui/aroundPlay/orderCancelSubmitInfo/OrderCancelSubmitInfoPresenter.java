/*
 * Loads the preset cancellation reasons and submits the chosen reason for the activity. Both calls
 * go through BaseApi.request with a dialog built from mContext and return at once if no view is
 * attached. The callbacks check again, because the view may have gone while the request ran.
 * Errors show the exception message as a toast.
 */
package com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo;

import android.text.TextUtils;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;

public class OrderCancelSubmitInfoPresenter extends BasePresenter<OrderCancelSubmitInfoView> {
    public OrderCancelSubmitInfoPresenter() {
    }

    public void getAllCancelReason() {
        if (getView() == null) {
            return;
        }
        // The list from entity.getData() may be empty, a case setAllCancelReason tolerates.
        BaseApi.request(BaseApi.createApiJava(Api.class).getAllCancelReason(), new ObserverPack<CommonEntity<List<HashMap<String, Object>>>>() {
            @Override
            public void onNext(CommonEntity<List<HashMap<String, Object>>> entity) {
                if (getView() != null) {
                    getView().setAllCancelReason(entity.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null || e == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * type is final because the success callback reads it to choose its toast.
     */
    public void editRefundReason(String id, final String type, String content) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).editRefundReason(id, type, content), new ObserverPack<CommonEntity>() {
            @Override
            public void onNext(CommonEntity entity) {
                if (getView() != null) {
                    // Type "2" gets one confirmation message; any other type, null included, gets
                    // the other, since TextUtils.equals(null, "2") is false.
                    if (TextUtils.equals(type, "2")) {
                        XToastUtil.showToast("\u53d6\u6d88\u6210\u529f");
                    } else {
                        XToastUtil.showToast("\u9000\u7968\u6210\u529f");
                    }
                    // The screen closes only after the server accepts the reason; on error it
                    // stays open for another try.
                    mContext.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null || e == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }
        }, DialogUtils.getWait(mContext));
    }
}
