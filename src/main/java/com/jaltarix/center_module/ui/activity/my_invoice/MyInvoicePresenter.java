/*
 * Loads one user's invoice list over the network and reports it to MyInvoiceView. The request is
 * built from BaseApi's Api service. On success the data goes to the view; a failed response shows
 * its message as a toast, and a thrown error is logged and also toasted.
 */
package com.jaltarix.center_module.ui.activity.my_invoice;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.jaltarix.res_image.java_bean.MyInvoiceModel;

import java.util.List;

public class MyInvoicePresenter extends BasePresenter<MyInvoiceView> {
    public void getInvoiceList(String userId) {
        // Skips the request when no view is attached, since nothing could receive the result.
        if (getView() == null) return;
        Api api = BaseApi.createApiJava(Api.class);
        BaseApi.request(api.getInvoiceList(userId), new ObserverPack<CommonEntity<List<MyInvoiceModel>>>() {
            @Override
            public void onNext(CommonEntity<List<MyInvoiceModel>> listCommonEntity) {
                super.onNext(listCommonEntity);
                // Checked again because the response can arrive after the view has been detached.
                if (getView() == null) return;
                if (listCommonEntity.isSuccess()) {
                    getView().getInvoiceList(listCommonEntity.getData());
                } else {
                    XToastUtil.showToast(listCommonEntity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() == null) return;
                if (e == null) return;
                LogUtil.e(e.getMessage());
                XToastUtil.showToast(e.getMessage());
            }
        });

    }
}
