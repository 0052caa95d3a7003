/*
 * Requests a price for a distance and passenger count and passes the returned string to the view's
 * setMoney. Errors are logged and shown as a toast. The view is checked before the request and in
 * each callback, so results for a detached view are dropped.
 */
package com.jaltarix.free_ride.ui.charging;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

public class ChargingPresenter extends BasePresenter<ChargingView> {
    /**
     * 按距离和人数获取价格
     */
    public void getMoney(String distance, String num) {
        if (getView() != null) {
            Api api = BaseApi.createApiJava(Api.class);
            // A loading dialog from DialogUtils is passed along with the request.
            BaseApi.request(api.getLiftOrderPrice(distance, num), new ObserverPack<CommonEntity<String>>() {
                        @Override
                        public void onNext(CommonEntity<String> loginModelCommonEntity) {
                            // The view may have detached while the request was running.
                            if (getView() != null) {
                                getView().setMoney(loginModelCommonEntity.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            // super.onError always runs first, while the log and toast happen only
                            // for a non-null error with the view still attached.
                            if (getView() != null && error != null) {
                                LogUtil.e(error.getMessage());
                                XToastUtil.showToast(error.getMessage());
                            }
                        }
                    }
                    , DialogUtils.getLoad(mContext));
        }
    }
}
