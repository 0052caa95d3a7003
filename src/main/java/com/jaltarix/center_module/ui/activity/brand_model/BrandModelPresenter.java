/*
 * Fetches the car model list from the server and hands it to the attached view, or shows a toast
 * with the server's message or the error text.
 */
package com.jaltarix.center_module.ui.activity.brand_model;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.CarModel;

import java.util.List;

public class BrandModelPresenter extends BasePresenter<BrandModelView> {

    public void getCarModel(String carName) {
        // No request is made without an attached view; the callbacks check again because the view
        // may have detached before the response arrives.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getLicensePlate(carName),
                    new ObserverPack<CommonEntity<List<CarModel>>>() {
                        @Override
                        public void onNext(CommonEntity<List<CarModel>> baseResponse) {
                            super.onNext(baseResponse);
                            if (getView() != null) {
                                if (baseResponse.isSuccess()) {
                                    // The data is forwarded as received; the view decides what to
                                    // do with an empty result.
                                    getView().getCarModel(baseResponse.getData());
                                } else {
                                    XToastUtil.showToast(baseResponse.getMessage());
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
}
