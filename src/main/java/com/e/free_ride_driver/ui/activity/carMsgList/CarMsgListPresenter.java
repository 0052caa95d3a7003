/*
 * Fetches the vehicle list for a user id and passes it to CarMsgListView.getCarMsg, with a loading
 * dialog shown during the request. Both callbacks check the view again because the screen may have
 * closed in the meantime, and a null error is dropped silently.
 */
package com.e.free_ride_driver.ui.activity.carMsgList;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.VehicleListBean;

import java.util.List;

public class CarMsgListPresenter extends BasePresenter<CarMsgListView> {

    public void getCarList(String userId) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).getCarList(userId), new ObserverPack<CommonEntity<List<VehicleListBean>>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null || e == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(CommonEntity<List<VehicleListBean>> listCommonEntity) {
                super.onNext(listCommonEntity);
                if (getView() == null) {
                    return;
                }
                // Only a successful response reaches the view. Otherwise the server's message is
                // toasted and the list already on screen stays as it was.
                if (listCommonEntity.isSuccess()) {
                    getView().getCarMsg(listCommonEntity.getData());
                } else {
                    XToastUtil.showToast(listCommonEntity.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }
}
