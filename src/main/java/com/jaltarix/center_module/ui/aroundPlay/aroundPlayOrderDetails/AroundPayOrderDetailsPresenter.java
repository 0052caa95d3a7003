/*
 * Loads one around-play order by id through Api and hands the result to the attached view, with a
 * loading dialog from DialogUtils for the request. The request is skipped when no view is
 * attached. On failure it shows the error message as a toast and finishes the screen.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayOrderDetails;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.AroundPlayOrderDetailsEntity;

public class AroundPayOrderDetailsPresenter extends BasePresenter<AroundPayOrderDetailsView> {
    public void getOrderInfo(String orderId) {
        if (getView() == null) {
            return;
        }
        Api api = BaseApi.createApiJava(Api.class);
        BaseApi.request(api.getOrderInfo(orderId), new ObserverPack<CommonEntity<AroundPlayOrderDetailsEntity>>() {

            @Override
            public void onNext(CommonEntity<AroundPlayOrderDetailsEntity> object) {
                // Checked again because the response arrives later and the view may have detached
                // by then. The data is passed on even if it is null.
                if (getView() != null) {
                    getView().setOrderInfo(object.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null && e != null) {
                    XToastUtil.showToast(e.getMessage());
                    // Any error with a non-null throwable closes the details screen, since it has
                    // nothing to show.
                    mContext.finish();
                }
            }
        }, DialogUtils.getLoad(mContext));
    }
}
