/*
 * Requests the vehicle models for a line through the shared Api, with a loading dialog from
 * DialogUtils, and hands the returned list to the view's getCarModel. The view is checked before
 * sending and again in each callback, because it may detach while the request is in flight. Errors
 * show their message as a toast.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.selectVehicleModel;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.VehicleModelListEntity;

import java.util.List;

public class SelectVehicleModelPresenter extends BasePresenter<SelectVehicleModelView> {

    public void getCarModel(String lineId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getVehicleModelListByLine(lineId), new ObserverPack<CommonEntity<List<VehicleModelListEntity>>>() {
                @Override
                public void onNext(CommonEntity<List<VehicleModelListEntity>> entity) {
                    super.onNext(entity);
                    if (getView() != null) {
                        getView().getCarModel(entity.getData());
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
