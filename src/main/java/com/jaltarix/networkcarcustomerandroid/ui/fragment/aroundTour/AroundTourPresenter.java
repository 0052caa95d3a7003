/*
 * Presenter for the tour screen that makes two network requests, one for banner images and one for
 * the refund text, and hands each result to the attached view. Each method returns at once when no
 * view is attached, and it checks the view again in the callbacks because the screen may detach
 * while a request is running. The banner request shows a loading dialog and the refund request a
 * wait dialog, both passed to BaseApi.request, and any error message is shown as a toast.
 */
package com.jaltarix.networkcarcustomerandroid.ui.fragment.aroundTour;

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

/**
 * 周边游
 */
public class AroundTourPresenter extends BasePresenter<AroundTourView> {

    /**
     * 获取轮播图
     */
    public void getBanner() {
        if (getView() == null)
            return;
        // The arguments 1 and 100 are passed to the banner API as they stand.
        BaseApi.request(BaseApi.createApiJava(Api.class).
                        getBannerList(1, 100),
                new ObserverPack<CommonEntity<List<BannerListModel>>>() {
                    @Override
                    public void onNext(CommonEntity<List<BannerListModel>> model) {
                        super.onNext(model);
                        // A response with null data is dropped, so the view keeps its previous
                        // banner list.
                        if (getView() != null && model.getData() != null) {
                            getView().getBannerList(model.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are shown only while a view is attached and the exception is
                        // non-null.
                        if (getView() != null && e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }, DialogUtils.getLoad(mContext));
    }

    /**
     * 退票说明
     */
    public void refundDirection() {
        if (getView() == null)
            return;
        BaseApi.request(BaseApi.createApiJava(Api.class).
                        refundDirection(),
                new ObserverPack<CommonEntity<HashMap<String, Object>>>() {
                    @Override
                    public void onNext(CommonEntity<HashMap<String, Object>> model) {
                        if (getView() != null) {
                            HashMap<String, Object> data = model.getData();
                            // The "content" entry is read with HashMapUtils.getString and passed
                            // on without further checks.
                            String content = HashMapUtils.getString(data, "content");
                            getView().setRefundDirection(content);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() != null && e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }, DialogUtils.getWait(mContext));
    }
}
