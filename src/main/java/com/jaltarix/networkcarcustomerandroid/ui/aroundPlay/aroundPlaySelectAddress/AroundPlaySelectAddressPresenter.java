/*
 * Runs the three network requests this page needs through BaseApi, each with a wait dialog, and
 * reports results through AroundPlaySelectAddressView. Each method returns early when no view is
 * attached, and each callback checks again, because the page may close before the response
 * arrives. On error, the exception message is shown as a toast.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.HashMapUtils;
import com.jaltarix.res_image.java_bean.TravelAirListEntity;

import java.util.HashMap;
import java.util.List;

public class AroundPlaySelectAddressPresenter extends BasePresenter<AroundPlaySelectAddressView> {

    //查询线路的指定站点
    public void getTravelAirList(String lineId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getTravelAirList(lineId), new ObserverPack<CommonEntity<List<TravelAirListEntity>>>() {
                @Override
                public void onNext(CommonEntity<List<TravelAirListEntity>> value) {
                    if (getView() != null) {
                        // Passes the list, even if null or empty, straight to the view, which
                        // ignores empty lists.
                        getView().setTravelAirList(value.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }
            }, DialogUtils.getWait(mContext));
        }
    }



    //退票说明
    public void refundDirection() {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).refundDirection(), new ObserverPack<CommonEntity<HashMap<String, Object>>>() {
                @Override
                public void onNext(CommonEntity<HashMap<String, Object>> value) {
                    if (getView() != null) {
                        // Only the "content" entry of the returned map is forwarded.
                        String _msg = HashMapUtils.getString(value.getData(), "content");
                        getView().setRefundDirection(_msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }
            }, DialogUtils.getWait(mContext));
        }
    }

    //检测开始经纬度是否可用 周边游使用
    public void checkStartLonlat(String lineId, double latitude, double longitude) {
        if (getView() != null) {
            // Coordinates are sent as decimal strings made by String.valueOf, latitude first, then
            // longitude.
            BaseApi.request(BaseApi.createApiJava(Api.class).checkStartLonlat(lineId, String.valueOf(latitude), String.valueOf(longitude)), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity value) {
                    if (getView() != null) {
                        // Null data means the server rejected the start, so its message is toasted
                        // and the page stays open; any non-null data lets the view go on to
                        // nextSelect.
                        if (value.getData() == null) {
                            XToastUtil.showToast(value.getMsg());
                        } else {
                            getView().nextSelect();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }
            }, DialogUtils.getWait(mContext));
        }
    }
}
