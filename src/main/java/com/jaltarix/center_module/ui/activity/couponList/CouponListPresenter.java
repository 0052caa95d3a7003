/*
 * Requests one page of coupons for a user through the shared API client and passes the page's
 * items to CouponListView. A loading dialog from DialogUtils is shown while the request runs. The
 * response wraps a page object, so the item list is read as data.getData().getData(). On failure
 * the server's message is shown as a toast, and errors are logged and shown as a toast.
 */
package com.jaltarix.center_module.ui.activity.couponList;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.MyCouponModel;

public class CouponListPresenter extends BasePresenter<CouponListView> {
    public void getCouponList(int pageNo,int pageSize,int userId){
        // No request is sent when no view is attached.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).couponList(pageNo,pageSize,userId),
                    new ObserverPack<CommonEntity<PageEntity<MyCouponModel>>>() {
                @Override
                public void onNext(CommonEntity<PageEntity<MyCouponModel>> data) {
                    super.onNext(data);
                    // Checked again since the view may detach before the response arrives.
                    if (getView() != null) {
                        if(data.isSuccess()) {
                            getView().getCouponList(data.getData().getData());
                        }else {
                            XToastUtil.showToast(data.getMessage());
                        }
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        if (e != null) {
                            LogUtil.e(e.getMessage());
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }
            },DialogUtils.getLoad(mContext));

        }
    }
}
