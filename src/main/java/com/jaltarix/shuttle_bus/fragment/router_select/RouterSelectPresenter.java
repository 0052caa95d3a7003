/*
 * Requests one page of shift plans for a line and date and hands the row list to the attached
 * view. The view is checked before sending and again when the response arrives, and the call shows
 * a loading dialog from DialogUtils.
 */
package com.jaltarix.shuttle_bus.fragment.router_select;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.RouterLineModel;

public class RouterSelectPresenter extends BasePresenter<RouterSelectView> {

    public void getShiftPlanByPlan(String id, String planDate, String page, String pageSize) {
        // With no view attached, no request is sent.
        if (getView() == null) return;
        BaseApi.request(BaseApi.createApiJava(Api.class).getShiftPlanByPlan(id, planDate, page, pageSize), new ObserverPack<CommonEntity<PageEntity<RouterLineModel>>>() {
            @Override
            public void onNext(CommonEntity<PageEntity<RouterLineModel>> model) {
                super.onNext(model);
                // The view can detach while the request is in flight, so it is checked again
                // before use.
                if (getView() == null) return;
                // An unsuccessful response is dropped here, and the view receives nothing.
                if (model.isSuccess()) {
                    // The rows are two levels down: the CommonEntity's data is a PageEntity, and
                    // that page's data is the list of RouterLineModel rows.
                    getView().getShiftPlanByPlan(model.getData().getData());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }
}
