/*
 * Issues the two network calls of the stop selection screen and passes successful results to
 * SiteSelectView. Each call is skipped when no view is attached, and each response checks the view
 * again before using it. Both calls hand BaseApi.request a loading dialog from
 * DialogUtils.getLoad. getLineById drops failed responses silently and adds no error handler of
 * its own. getPriceByPlanSite shows the server message or the exception message as a toast.
 */
package com.jaltarix.shuttle_bus.activity.site_select;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.RouterLineModel;

/**
 * 选择站点
 */
public class SiteSelectPresenter extends BasePresenter<SiteSelectView> {

    /**
     * 根据id 获取某个线路信息
     * @param id 线路id
     */
    public void getLineById(String id) {

        if (getView() == null) {
            return;
        }

        BaseApi.request(BaseApi.createApiJava(Api.class).getLineById(id), new ObserverPack<CommonEntity<RouterLineModel>>() {
            @Override
            public void onNext(CommonEntity<RouterLineModel> value) {
                super.onNext(value);
                if (getView() == null) {
                    return;
                }
                if (value.isSuccess()) {
                    getView().getLineById(value.getData());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }


    /**
     * 根据选择的站点 和 排班计划返回价格
     * @param planId 排班计划id
     * @param upSite 上车点
     * @param downSite 下车点
     */
    public void getPriceByPlanSite(String planId,String upSite,String downSite) {
        if (getView() == null) {
            return;
        }

        // The first argument is sent as the plan id; SiteSelectActivity passes its line data's id
        // here.
        BaseApi.request(BaseApi.createApiJava(Api.class).getPriceByPlanSite(planId, upSite, downSite), new ObserverPack<CommonEntity<String>>() {
            @Override
            public void onNext(CommonEntity<String> value) {
                super.onNext(value);
                if (getView() == null) {
                    return;
                }
                if (value.isSuccess()) {
                    getView().getPriceByPlanSite(value.getData());
                }else {
                    XToastUtil.showToast(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A null Throwable is ignored; otherwise its message is shown even when it is
                // null.
                if (getView() != null && e != null) {
                    XToastUtil.showToast(e.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));

    }
}
