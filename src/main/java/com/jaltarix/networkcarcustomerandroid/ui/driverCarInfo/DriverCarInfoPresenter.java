/*
 * Sends the screen's three network requests: image recognition, loading the stored record by user
 * id, and saving changes. Each request shows a loading dialog and is skipped when no view is
 * attached. Each result is checked again for a view when it arrives, then forwarded to the
 * matching `DriverCarInfoView` overload, or shown as a toast on error.
 */
package com.jaltarix.networkcarcustomerandroid.ui.driverCarInfo;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.DriverCardInfoModel;
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.UpdateDriverCardBody;

public class DriverCarInfoPresenter extends BasePresenter<DriverCarInfoView> {


    /**
     * 获取驾驶证基本信息
     */
    public void getDriveCardInfoUrl(String imgUrl) {
        if (getView() == null) return;
        // The recognition result's main list is forwarded only when both the response and the list
        // are non-null; otherwise nothing is shown.
        BaseApi.request(BaseApi.createApiJava(Api.class)
                        .getDriveCardInfo("YOUR_API_KEY", "YOUR_API_SECRET", "fast", imgUrl),
                new ObserverPack<DriverCardInfoModel>() {
                    @Override
                    public void onNext(DriverCardInfoModel br) {
                        if (getView() == null) return;
                        if (br != null){
                            if (br.getMain() != null){
                                getView().getDriverInfo(br.getMain());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null || e == null) return;
                        XToastUtil.showToast(e.getMessage());
                    }
                }, DialogUtils.getLoad(mContext)
        );
    }


    /**
     * 获取驾驶证信息
     */
    public void getDriverCardInfo(String userId) {
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class)
                        .getDriverCardInfo(userId),
                new ObserverPack<CommonEntity<DriverCardInfoUploadModel>>() {
                    @Override
                    public void onNext(CommonEntity<DriverCardInfoUploadModel> entity) {
                        // The base observer handles the response first, then the view check guards
                        // against a screen already closed.
                        super.onNext(entity);
                        if (getView() == null) return;
                        // On success the data may still be null, which the view treats as "no
                        // stored record".
                        if (entity.isSuccess()) {
                            getView().getDriverInfo(entity.getData());
                        } else {
                            XToastUtil.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() == null || e == null) return;
                        XToastUtil.showToast(e.getMessage());
                    }
                }
                , DialogUtils.getLoad(mContext)
        );
    }

    public void update(UpdateDriverCardBody body) {
        if (getView() == null) return;
        // The body is flattened into positional arguments whose order must match `modifyDriver`'s
        // parameters: hold image, license image, number, validity, first date, id.
        BaseApi.request(BaseApi.createApiJava(Api.class)
                        .modifyDriver(body.getDriverHold(),body.getDriverLicense(),body.getDriverLicenseNumder(),body.getEffectiveTiem(),
                                body.getFirstTime(),body.getId()),
                new ObserverPack<CommonEntity>() {
                    @Override
                    public void onNext(CommonEntity entity) {
                        super.onNext(entity);
                        if (getView() == null) return;
                        if (entity.isSuccess()) {
                            // Success closes the activity through the context rather than through
                            // a view callback.
                            mContext.onBackPressed();
                        } else {
                            XToastUtil.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() == null || e == null) return;
                        XToastUtil.showToast(e.getMessage());
                    }
                }
                , DialogUtils.getLoad(mContext)
        );
    }
}
