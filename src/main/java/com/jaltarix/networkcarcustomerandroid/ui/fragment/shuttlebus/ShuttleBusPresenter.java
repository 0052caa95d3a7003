/*
 * Fetches the hot routes between two city codes and the banner list for the shuttle-bus screen,
 * and passes the results to the attached ShuttleBusView. Both methods send their request through
 * BaseApi.request with a loading dialog built from mContext. Each method skips the request when no
 * view is attached, and checks the view again in the callback because the view can detach while
 * the request is in flight.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.shuttlebus;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.BannerListModel;
import com.jaltarix.res_image.java_bean.RouterSelectModel;

import java.util.List;

public class ShuttleBusPresenter extends BasePresenter<ShuttleBusView> {

    /**
     * Delivers the route list only when the response reports success, and unwraps it from the page
     * entity first, so the view gets the inner data list. A failed response is not reported by
     * this method.
     */
    public void getHotLine(String startCityCode, String endCityCode) {
        if (null == getView()) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).getHotLine(startCityCode, endCityCode), new ObserverPack<CommonEntity<PageEntity<RouterSelectModel>>>() {
            @Override
            public void onNext(CommonEntity<PageEntity<RouterSelectModel>> entity) {
                super.onNext(entity);
                if (getView() == null) {
                    return;
                }
                if (entity.isSuccess()) {
                    getView().getHotLineData(entity.getData().getData());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }


    public void getBanner() {
        if (getView() != null) {
            // Unlike getHotLine, this does not check isSuccess: any response with non-null data
            // reaches the view.
            BaseApi.request(BaseApi.createApiJava(Api.class).getBannerList(1, 100), new ObserverPack<CommonEntity<List<BannerListModel>>>() {
                @Override
                public void onNext(CommonEntity<List<BannerListModel>> entity) {
                    super.onNext(entity);
                    if (getView() == null) {
                        return;
                    }
                    if (entity.getData() != null) {
                        getView().getBannerList(entity.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A network or parsing error becomes a toast of its message, but only while a
                    // view is still attached.
                    super.onError(e);
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
