/*
 * Sends the add-car screen's three server calls: the ocrvehiclelicense request for an image path,
 * creating a vehicle and updating one. Each method returns at once when no view is attached, then
 * hands an Api call to BaseApi.request together with a loading dialog built from mContext and an
 * ObserverPack whose callbacks check the view again. Errors show as a toast. Card results go to
 * AddCarInfoView.getReloadCardMsg, while a successful add or update closes the screen through
 * mContext.finish().
 */
package com.e.free_ride_driver.ui.activity.addCarInfo;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.ReloadCardModel;
import com.jaltarix.res_image.java_bean.VehicleListBean;

public class AddCarInfoPresenter extends BasePresenter<AddCarInfoView> {

    /**
     * The path goes in as the third argument after two fixed strings. Cards reach the view only
     * when both the response and its card list are non-null, so an empty response changes nothing
     * on screen.
     */
    public void getOcrvehiclelicense(String path) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).ocrvehiclelicense("YOUR_API_KEY",
                "YOUR_API_SECRET", path), new ObserverPack<ReloadCardModel>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The view can detach while the request is in flight, so every callback checks
                // getView() again before touching the UI. A null error is dropped without a toast.
                if (getView() == null || e == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(ReloadCardModel reloadCardModel) {
                super.onNext(reloadCardModel);
                if (getView() == null || reloadCardModel == null || reloadCardModel.getCards() == null) {
                    return;
                }
                getView().getReloadCardMsg(reloadCardModel.getCards());
            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * Hands eight fields of data to addLiftVehicle in the order that call takes them. Once a view
     * is attached, data must be non-null, because its getters run before the request starts.
     */
    public void addCar(VehicleListBean data) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).addLiftVehicle(data.getVehicleCode(), data.getBrand(),
                data.getCarNum(), data.getColour(), data.getDriverId(), data.getOwner(), data.getUserId(),
                data.getVehicleImg()), new ObserverPack<CommonEntity>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null || e == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(CommonEntity commonEntity) {
                super.onNext(commonEntity);
                if (getView() == null) {
                    return;
                }
                // Success ends the screen instead of notifying the view. CarMsgListActivity
                // fetches its list again in onResume, so the new car appears when the user returns
                // there.
                if (commonEntity.isSuccess()) {
                    mContext.finish();
                } else {
                    XToastUtil.showToast(commonEntity.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * Same flow as addCar, but the vehicle's numeric id comes first and each field is passed
     * separately rather than read from a bean.
     */
    public void updateCar(int id, String vehicleCode, String brand, String carNum, String colour, String driverId,
                          String owner, String vehicleImg) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).updateCarMsg(id, vehicleCode, brand, carNum, colour,
                driverId, owner, vehicleImg), new ObserverPack<CommonEntity>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null || e == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(CommonEntity commonEntity) {
                super.onNext(commonEntity);
                if (getView() == null) {
                    return;
                }
                if (commonEntity.isSuccess()) {
                    mContext.finish();
                } else {
                    XToastUtil.showToast(commonEntity.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }
}
