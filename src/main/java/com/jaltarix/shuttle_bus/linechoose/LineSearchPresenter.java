/*
 * Fetches bus line lists for the search screen in three ways: by free-text search, by hot line id,
 * or by a pair of site ids. Each method checks that a view is attached before building the API
 * client. It checks again when the response arrives, then hands the line list to getLineSearch.
 * Failed or unsuccessful responses leave the view unchanged.
 */
package com.jaltarix.shuttle_bus.linechoose;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.LineSearchModel;

import java.util.List;

public class LineSearchPresenter extends BasePresenter<LineSearchView> {
    /**
     * 线路搜索
     */
    public void getLine(String search, String pageNum, String pageSize) {
        // No request is made at all while no view is attached.
        if (getView() != null) {
            Api api = BaseApi.createApiJava(Api.class);
            BaseApi.request(api.getLine(search, pageNum, pageSize), new ObserverPack<CommonEntity<PageEntity<LineSearchModel>>>() {
                @Override
                public void onNext(CommonEntity<PageEntity<LineSearchModel>> entity) {
                    super.onNext(entity);
                    // Checked again because the view may detach while the request is in flight;
                    // paged responses are unwrapped twice to reach the list.
                    if (getView() != null && entity.isSuccess()) {
                        getView().getLineSearch(entity.getData().getData());
                    }
                }
            });
        }
    }
    public void getLineByHotId(int hotLineId, String search, int pageNum, int pageSize) {
        if (getView() != null) {
            Api api = BaseApi.createApiJava(Api.class);
            // Same flow as getLine, but filtered by hot line id, with page number and size passed
            // as ints.
            BaseApi.request(api.getLineByHotId(hotLineId, search, pageNum, pageSize), new ObserverPack<CommonEntity<PageEntity<LineSearchModel>>>() {
                @Override
                public void onNext(CommonEntity<PageEntity<LineSearchModel>> entity) {
                    super.onNext(entity);
                    if (getView() != null && entity.isSuccess()) {
                        getView().getLineSearch(entity.getData().getData());
                    }
                }
            });
        }
    }
    public void getLineBySite(int downId, int upId) {
        if (getView() != null) {
            Api api = BaseApi.createApiJava(Api.class);
            // This endpoint returns a plain list rather than a page, and it is the only request
            // here that shows a loading dialog while it runs.
            BaseApi.request(api.getLineBySite(downId, upId), new ObserverPack<CommonEntity<List<LineSearchModel>>>() {
                @Override
                public void onNext(CommonEntity<List<LineSearchModel>> entity) {
                    super.onNext(entity);
                    if (getView() != null && entity.isSuccess()) {
                        getView().getLineSearch(entity.getData());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }

    }
}
