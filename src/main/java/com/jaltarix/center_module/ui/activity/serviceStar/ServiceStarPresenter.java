/*
 * Fetches the user's average rating through the API's average call and passes the returned Double
 * to the view's setAverage.
 */
package com.jaltarix.center_module.ui.activity.serviceStar;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.renvaren.base.base.BasePresenter;

/**
 * 服务星级 presenter
 */
public class ServiceStarPresenter extends BasePresenter<ServiceStarView> {

    public void getAverage() {
        if (getView() != null) {
            LoginModel user = (LoginModel) X.user().getUserInfo();
            BaseApi.request(BaseApi.createApiJava(Api.class).average(user.getUid()), new ObserverPack<CommonEntity<Double>>() {
                @Override
                public void onNext(CommonEntity<Double> entity) {
                    // The view is checked again here because the response arrives asynchronously,
                    // and the screen may have detached while the request was in flight.
                    if (getView() != null) {
                        getView().setAverage(entity.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }
}
