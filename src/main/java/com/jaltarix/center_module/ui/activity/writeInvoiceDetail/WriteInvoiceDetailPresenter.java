/*
 * Requests one invoice by id with a loading dialog and passes its data to the view. onNext
 * forwards result.getData() without checking isSuccess, and the activity returns early when that
 * record is null. Errors show their message as a toast, but only while a view is attached.
 */
package com.jaltarix.center_module.ui.activity.writeInvoiceDetail;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.MyInvoiceModel;

/**
 * 填写发票详情
 */

public class WriteInvoiceDetailPresenter extends BasePresenter<WriteInvoiceDetailView> {

    public void getInvoiceById(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getInvoiceById(id), new ObserverPack<CommonEntity<MyInvoiceModel>>() {
                @Override
                public void onNext(CommonEntity<MyInvoiceModel> result) {
                    super.onNext(result);
                    if(getView() != null){
                        getView().getDataDetail(result.getData());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if(getView() != null && throwable != null){
                        XToastUtil.showToast(throwable.getMessage());
                    }
                }
            }, DialogUtils.getLoad(mContext));
        }
    }
}
