/*
 * Backs a form screen that collects a carpool driver's basic details: it sends an image for card
 * OCR, loads the education options, loads the saved driver info by id, and submits the completed
 * form. Each method builds an observable from the Api interface through BaseApi and subscribes
 * with BaseApi.request, which also gets a loading dialog from DialogUtils for the host context.
 * Results go to the attached BaseMsgView. Requests start only while a view is attached, and each
 * callback checks getView() again, so a response that arrives after the view is gone is dropped.
 * Transport errors appear as toasts.
 */
package com.jaltarix.center_module.ui.activity.base_msg;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CardIdMsgModel;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.HashMapUtils;
import com.jaltarix.res_image.java_bean.AddLiftDriverBody;
import com.jaltarix.res_image.java_bean.AddLiftDriverSuccessModel;
import com.jaltarix.res_image.java_bean.EducationModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class BaseMsgPresenter extends BasePresenter<BaseMsgView> {


    /**
     * Sends the Base64 image to ocridCard with the fixed key, secret and "1" arguments. The parsed
     * model goes to the view as it is, with no success check.
     */
    public void getCardMsg(String imageBase64) {
        if (getView() != null) {
            Observable<CardIdMsgModel> observable = BaseApi.createApiJava(Api.class).ocridCard("YOUR_API_KEY", "YOUR_API_SECRET", imageBase64, "1");
            BaseApi.request(observable, new ObserverPack<CardIdMsgModel>() {
                @Override
                public void onNext(CardIdMsgModel t) {
                    super.onNext(t);
                    if (getView() != null) {
                        getView().getCardMsg(t);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The extra null check on e keeps getMessage() from being called on a missing
                    // throwable.
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }

    }

    //获取学历
    public void getEducation() {
        if (getView() != null) {
            Observable<CommonEntity<List<EducationModel>>> observable = BaseApi.createApiJava(Api.class).getEducation();
            BaseApi.request(observable, new ObserverPack<CommonEntity<List<EducationModel>>>() {
                @Override
                public void onNext(CommonEntity<List<EducationModel>> t) {
                    super.onNext(t);
                    if (getView() != null) {
                        // Only getData() is forwarded. The entity's success flag and message are
                        // not read in this callback.
                        getView().getEducation(t.getData());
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

    //获取拼车的基础信息
    public void getFreeRideMsg(int id) {
        if (getView() != null) {
            Observable<CommonEntity<DriverCardInfoUploadModel>> observable = BaseApi.createApiJava(Api.class).getFreeRideMsg(id);
            BaseApi.request(observable, new ObserverPack<CommonEntity<DriverCardInfoUploadModel>>() {
                @Override
                public void onNext(CommonEntity<DriverCardInfoUploadModel> t) {
                    super.onNext(t);
                    if (getView() != null) {
                        // A business failure still arrives through onNext, so the success flag is
                        // checked here. On failure the server's message is toasted and the view is
                        // not updated, while network failures go to onError instead.
                        if (t.isSuccess()) {
                            getView().getFreeRideMsg(t.getData());
                        } else {
                            XToastUtil.showToast(t.getMessage());
                        }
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

    //提交拼车司机信息
    public void commit(AddLiftDriverBody driverBody) {
        if (getView() != null) {
            // Converts the request body into a map before calling addLiftDriver, so the request
            // carries whatever entries objectToMap produces from driverBody.
            Map<String, Object> map = HashMapUtils.objectToMap(driverBody);
            Observable<CommonEntity<AddLiftDriverSuccessModel>> observable = BaseApi.createApiJava(Api.class).addLiftDriver(map);
            BaseApi.request(observable, new ObserverPack<CommonEntity<AddLiftDriverSuccessModel>>() {
                @Override
                public void onNext(CommonEntity<AddLiftDriverSuccessModel> t) {
                    super.onNext(t);
                    if (getView() != null) {
                        // Any onNext shows the fixed success toast and then closes the host
                        // activity through mContext. The response body is not inspected.
                        XToastUtil.showToast("修改成功");
                        mContext.finish();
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
