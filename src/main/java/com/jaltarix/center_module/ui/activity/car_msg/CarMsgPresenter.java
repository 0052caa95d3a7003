/*
 * Performs the network calls for CarMsgActivity and reports results back through the attached
 * CarMsgView. Two OCR requests turn an uploaded image URL into licence data. Two submission
 * requests run in sequence: commit sends the driver body, and when the server returns the created
 * driver, the view's commit(model) leads to addCar. Each method returns at once when no view is
 * attached and re-checks the view in its callbacks. Each also shows a loading dialog during the
 * request and shows the error message as a toast on failure.
 */
package com.jaltarix.center_module.ui.activity.car_msg;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.DriverCardInfoModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.HashMapUtils;
import com.jaltarix.res_image.java_bean.AddLiftDriverBody;
import com.jaltarix.res_image.java_bean.AddLiftDriverSuccessModel;
import com.jaltarix.res_image.java_bean.ReloadCardModel;
import com.jaltarix.res_image.java_bean.VehicleListBean;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CarMsgPresenter extends BasePresenter<CarMsgView> {

    /**
     * Sends the vehicle licence image URL for OCR and passes the recognised cards to the view's
     * getReloadCardMsg. A response without cards produces no callback and no message.
     */
    public void getOcrvehiclelicense(String url) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).ocrvehiclelicense("YOUR_OCR_API_KEY",
                "YOUR_OCR_API_SECRET", url), new ObserverPack<ReloadCardModel>() {
            @Override
            public void onNext(ReloadCardModel model) {
                super.onNext(model);
                if (getView() != null && model != null) {
                    if (model.getCards() != null) {
                        getView().getReloadCardMsg(model.getCards());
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
    /**
     * Sends the driver licence image URL for OCR with the mode argument "fast", and hands
     * model.getMain() to the view's getDriverInfo.
     */
    public void getDriverInfo(String url) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).getDriveCardInfo("YOUR_OCR_API_KEY",
                "YOUR_OCR_API_SECRET","fast",url),
                new ObserverPack<DriverCardInfoModel>() {
                    @Override
                    public void onNext(DriverCardInfoModel model) {
                        super.onNext(model);
                        if (getView() != null && model != null) {
                            if (model.getMain() != null) {
                                getView().getDriverInfo(model.getMain());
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

    /**
     * First submission step: HashMapUtils turns the whole driver body into a field map, which is
     * posted as one request.
     */
    public void commit(AddLiftDriverBody body) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> map = HashMapUtils.objectToMap(body);
        BaseApi.request(BaseApi.createApiJava(Api.class).addLiftDriver(map), new ObserverPack<CommonEntity<AddLiftDriverSuccessModel>>() {
            @Override
            public void onNext(CommonEntity<AddLiftDriverSuccessModel> entity) {
                super.onNext(entity);
                if (getView() != null) {
                    // When the body reports failure, the server message is shown and the screen
                    // stays open for another try.
                    if (entity.isSuccess()) {
                        if (entity.getData() != null) {//司机信息 上传成功     上传车辆信息
                            getView().commit(entity.getData());
                        } else {//未返回司机信息，直接关闭页面
                            // This path and addCar's success post the same event code before
                            // finishing, so listeners get one signal whichever way registration
                            // ends.
                            EventBus.getDefault().post(new MyEventEntity(100110));
                            mContext.finish();
                        }
                    } else {
                        XToastUtil.showToast(entity.getMessage());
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

    /**
     * Second step: sends each vehicle field as its own argument. Success posts the same event as
     * commit and finishes the activity; failure only shows the message.
     */
    public void addCar(VehicleListBean bean) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).addLiftVehicle(bean.getVehicleCode(), bean.getBrand(), bean.getCarNum(),
                bean.getColour(), bean.getDriverId(), bean.getOwner(), bean.getUserId(), bean.getVehicleImg()), new ObserverPack<CommonEntity>() {
            @Override
            public void onNext(CommonEntity entity) {
                super.onNext(entity);
                if (getView() != null) {
                    if (entity.isSuccess()) {
                        EventBus.getDefault().post(new MyEventEntity(100110));
                        mContext.finish();
                    } else {
                        XToastUtil.showToast(entity.getMessage());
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
