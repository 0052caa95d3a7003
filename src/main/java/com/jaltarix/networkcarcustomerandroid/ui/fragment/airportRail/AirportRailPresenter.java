/*
 * Sends the screen's three network requests (refund text, area price check, banner list) and
 * passes their results to AirportRailView. Each request and each callback first checks getView(),
 * so results that arrive after the view is gone are dropped. checkStartLonlat also fires
 * refundDirection first, so the refund text is requested alongside every price check.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.airportRail;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.HashMapUtils;
import com.jaltarix.res_image.java_bean.BannerListModel;

import java.util.HashMap;
import java.util.List;

public class AirportRailPresenter extends BasePresenter<AirportRailView> {
    public void refundDirection() {
        if (getView() == null) return;
        Api request = BaseApi.createApiJava(Api.class);
        BaseApi.request(request.airportrailRefundDirection(), new ObserverPack<CommonEntity<HashMap<String, Object>>>() {
            @Override
            public void onNext(CommonEntity<HashMap<String, Object>> stringCommonEntity) {
                if (getView() == null)
                    return;
                // The refund text is read from the "content" key of the response data map.
                String string = HashMapUtils.getString(stringCommonEntity.getData(), "content");
                getView().setRefundDirection(string);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null)
                    return;
                if (e == null) return;
                XToastUtil.showToast(e.getMessage());
            }
        });
    }

    public void checkStartLonlat(String lineId, double latitude, double longitude) {
        // Both requests run in parallel, so the refund text may arrive before or after the price
        // result.
        refundDirection();
        if (getView() == null) return;
        Api request = BaseApi.createApiJava(Api.class);
        // The request runs with a wait dialog; null data means no price, and the server message is
        // shown instead of moving on to nextSelect.
        BaseApi.request(request.getAndCheckAreaPrice(lineId, String.valueOf(latitude), String.valueOf(longitude)), new ObserverPack<CommonEntity<String>>() {
            @Override
            public void onNext(CommonEntity<String> stringCommonEntity) {
                if (getView() == null)
                    return;
                if (stringCommonEntity.getData() == null) {
                    XToastUtil.showToast(stringCommonEntity.getMsg());
                } else {
                    getView().nextSelect(stringCommonEntity.getData());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null)
                    return;
                if (e == null) return;
                XToastUtil.showToast(e.getMessage());
            }
        }, DialogUtils.getWait(mContext));
    }

    public void getBanner() {
        if (getView() == null) return;
        Api request = BaseApi.createApiJava(Api.class);
        // A null data list leaves the view untouched, so the banner keeps its previous state; an
        // empty list still reaches the view, which hides the banner.
        BaseApi.request(request.getBannerList(1, 100), new ObserverPack<CommonEntity<List<BannerListModel>>>() {
            @Override
            public void onNext(CommonEntity<List<BannerListModel>> listCommonEntity) {
                super.onNext(listCommonEntity);
                if (getView() == null)
                    return;
                if (listCommonEntity.getData() == null)
                    return;
                getView().getBannerList(listCommonEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null)
                    return;
                if (e == null) return;
                XToastUtil.showToast(e.getMessage());
            }
        }, DialogUtils.getLoad(mContext));
    }
}
