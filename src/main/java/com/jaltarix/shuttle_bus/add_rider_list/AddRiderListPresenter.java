/*
 * Sends each of the page's four server requests through BaseApi and forwards successful payloads
 * to the matching AddRiderListView callback. Every method returns early with no view attached, and
 * every callback checks again because the view may be gone when the response arrives. An
 * unsuccessful response shows its message as a toast and calls no view method, and so does a
 * transport error. Three requests hand BaseApi a loading dialog from DialogUtils; getFileData
 * hands none.
 */
package com.jaltarix.shuttle_bus.add_rider_list;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.AddRiderModel;
import com.jaltarix.res_image.java_bean.AllSeatModel;
import com.jaltarix.res_image.java_bean.FileDataModel;

public class AddRiderListPresenter extends BasePresenter<AddRiderListView> {
    public AddRiderListPresenter() {
    }

    /**
     * Paging numbers travel as strings, so 1 and 100 are sent as "1" and "100".
     */
    public void getPassengerList(final String userId, final int pageNo, int pageSize) {
        if (getView()==null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).getPassengerList(userId, pageNo + "", pageSize + ""), new ObserverPack<CommonEntity<PageEntity<AddRiderModel>>>() {
            @Override
            public void onNext(CommonEntity<PageEntity<AddRiderModel>> o) {
                super.onNext(o);
                if (getView() == null) return;
                if (o.isSuccess()) {
                    // The view receives only the inner list, not the page wrapper around it.
                    getView().getPassengerList(o.getData().getData());
                } else {
                    XToastUtil.showToast(o.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null) return;
                if (e != null) {
                    // Of the four requests, only this one also logs the error.
                    LogUtil.e(e.getMessage());
                    XToastUtil.showToast(e.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * The activity passes its planId as courseId.
     */
    public void getAllSeat(String courseId) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).getAllSeat(courseId), new ObserverPack<CommonEntity<AllSeatModel>>() {
            @Override
            public void onNext(CommonEntity<AllSeatModel> o) {
                super.onNext(o);
                if (getView() == null) return;
                if (o.isSuccess()) {
                    getView().getAllSeat(o.getData());
                } else {
                    XToastUtil.showToast(o.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null) return;
                if (e != null) {
                    XToastUtil.showToast(e.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * calculateWay carries the comma-joined seat numbers built by the activity; the returned
     * Double reaches getMoney as a primitive double.
     */
    public void getPriceByPlanSeat(String planId, String startSiteId, String endSiteId, String calculateWay) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).getPriceByPlanSeat(planId, startSiteId, endSiteId, calculateWay), new ObserverPack<CommonEntity<Double>>() {
            @Override
            public void onNext(CommonEntity<Double> o) {
                super.onNext(o);
                if (getView() == null) return;
                if (o.isSuccess()) {
                    getView().getMoney(o.getData());
                } else {
                    XToastUtil.showToast(o.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null) return;
                if (e != null) {
                    XToastUtil.showToast(e.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }

    /**
     * The activity asks for type "19" and uses the content as the seat dialog hint.
     */
    public void getFileData(String fileType) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).getFileData(fileType), new ObserverPack<CommonEntity<FileDataModel>>() {
            @Override
            public void onNext(CommonEntity<FileDataModel> o) {
                super.onNext(o);
                if (getView() == null) return;
                if (o.isSuccess()) {
                    getView().getFileData(o.getData());
                } else {
                    XToastUtil.showToast(o.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null) return;
                if (e != null) {
                    XToastUtil.showToast(e.getMessage());
                }
            }
        });
    }
}
