/*
 * Makes the two network calls of the vehicle-change screen through BaseApi.request, each with a
 * loading dialog. getCarList sends the fetched vehicles to the view's getCarMsg.
 * modifyLiftVehicleId leaves the screen when the server reports success. A failure flag from the
 * server or a request error shows its message as a toast.
 */
package com.e.free_ride_driver.ui.activity.update_car;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.VehicleListBean;

import java.util.List;

public class UpdateCarPresenter extends BasePresenter<UpdateCarView> {

    /**
     * 获取车辆信息
     *
     * @param userId 用户id
     */
    public void getCarList(String userId) {
        // No request is made when no view is attached.
        if (getView() == null) return;

        BaseApi.request(BaseApi.createApiJava(Api.class).getCarList(userId), new ObserverPack<CommonEntity<List<VehicleListBean>>>() {

            @Override
            public void onNext(CommonEntity<List<VehicleListBean>> value) {
                super.onNext(value);
                // The view is checked again because it may have detached while the request was
                // running.
                if (getView() == null) return;
                if (value.isSuccess()) {
                    getView().getCarMsg(value.getData());
                } else {
                    XToastUtil.showToast(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The toast is skipped when there is no view or no throwable to read a message
                // from.
                if (getView() == null || t == null) {
                    return;
                }
                XToastUtil.showToast(t.getMessage());
            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * 更换车辆
     *
     * @param userId    用户id
     * @param vehicleId 车辆id
     */
    public void modifyLiftVehicleId(int userId, int vehicleId) {
        if (getView() == null) return;

        // A raw CommonEntity is enough here because only the success flag and message are read.
        BaseApi.request(BaseApi.createApiJava(Api.class).modifyLiftVehicleId(userId, vehicleId), new ObserverPack<CommonEntity>() {

            @Override
            public void onNext(CommonEntity value) {
                super.onNext(value);
                if (getView() == null) return;
                if (value.isSuccess()) {
                    // On success the host activity goes back, closing the vehicle-change screen.
                    mContext.onBackPressed();
                } else {
                    XToastUtil.showToast(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (getView() == null || t == null) {
                    return;
                }
                XToastUtil.showToast(t.getMessage());
            }
        }, DialogUtils.getLoad(mContext));
    }

}
