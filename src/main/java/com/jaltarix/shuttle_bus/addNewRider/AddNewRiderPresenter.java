/*
 * Runs the add-rider screen's three network requests: the seat map for a plan, the price of chosen
 * seats between two sites, and a text looked up by key. Each result is handed to the matching
 * AddNewRiderView method. Every request is skipped when no view is attached, and each callback
 * checks again because the view can detach while the request is in flight. A server-side failure
 * or an error shows its message as a toast and leaves the view untouched. The seat and price
 * requests pass a loading dialog from DialogUtils; the text request does not.
 */
package com.jaltarix.shuttle_bus.addNewRider;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.AllSeatModel;
import com.jaltarix.res_image.java_bean.FileDataModel;

public class AddNewRiderPresenter extends BasePresenter<AddNewRiderView> {

    public void getAllSeat(String planId) {
        if (getView() == null) {
            return;
        }
        // The request is built from the Api interface and run with the ObserverPack callbacks
        // below.
        BaseApi.request(BaseApi.createApiJava(Api.class).getAllSeat(planId), new ObserverPack<CommonEntity<AllSeatModel>>() {
            @Override
            public void onNext(CommonEntity<AllSeatModel> entity) {
                super.onNext(entity);
                if (getView() == null) {
                    return;
                }
                // On failure the view is not called, so the activity keeps whatever seat list it
                // already had.
                if (entity.isSuccess()) {
                    getView().getAllSeat(entity.getData());
                } else {
                    XToastUtil.showToast(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null) {
                    return;
                }
                // A null error is ignored without a toast.
                if (e == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * seatNumber is the comma-joined seat list built by the activity, e.g. "3,4".
     */
    public void getPriceByPlanSeat(String planId, String siteId, String endSiteId, String seatNumber) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).getPriceByPlanSeat(planId, siteId, endSiteId, seatNumber), new ObserverPack<CommonEntity<Double>>() {
            @Override
            public void onNext(CommonEntity<Double> entity) {
                super.onNext(entity);
                if (getView() == null) {
                    return;
                }
                if (entity.isSuccess()) {
                    // The view treats this call as completing the seat choice, so a failed price
                    // request leaves the seat choice open.
                    getView().getMoney(entity.getData());
                } else {
                    XToastUtil.showToast(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null) {
                    return;
                }
                if (e == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }
        }, DialogUtils.getLoad(mContext));
    }

    public void getFileData(String key) {
        if (getView() == null) {
            return;
        }
        // Called without the loading-dialog argument that the other two requests pass.
        BaseApi.request(BaseApi.createApiJava(Api.class).getFileData(key), new ObserverPack<CommonEntity<FileDataModel>>() {
            @Override
            public void onNext(CommonEntity<FileDataModel> entity) {
                super.onNext(entity);
                if (getView() == null) {
                    return;
                }
                if (entity.isSuccess()) {
                    getView().getFileData(entity.getData());
                } else {
                    XToastUtil.showToast(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null) {
                    return;
                }
                if (e == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }
        });
    }
}
