/*
 * Sends a filled AddInvoiceBody to the addInvoice API call together with a fixed "1" argument and
 * the current user's uid, showing a loading dialog from DialogUtils during the request. On a
 * successful reply it shows a toast and closes the screen. Otherwise it toasts the server message
 * or the error's message. Each callback returns early once no view is attached.
 */
package com.jaltarix.center_module.ui.activity.write_invoice;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.AddInvoiceBody;

public class WriteInvoicePresenter extends BasePresenter<WriteInvoiceView> {
    public void addInvoice(AddInvoiceBody body) {
        // With no view attached, no request is made.
        if (getView() == null) return;

        // The arguments are positional, so their order must follow the addInvoice parameter list.
        // Swapping two arguments of the same type would send each value under the wrong parameter
        // with no compile error.
        BaseApi.request(BaseApi.createApiJava(Api.class).addInvoice(
                body.getAddress(),
                body.getEmail(),
                body.getIsSend(),
                body.getMoney(),
                body.getName(),
                body.getOpenBank(),
                body.getOrderId(),
                "1",
                body.getPhone(),
                body.getRemark(),
                body.getTaxNum(),
                body.getTitle(),
                body.getTrip(),
                body.getType(),
                X.user().getUserInfo().getUid()
        ), new ObserverPack<CommonEntity>() {
            @Override
            public void onNext(CommonEntity entity) {
                super.onNext(entity);
                // The reply can arrive after the view has gone; in that case no toast is shown and
                // nothing is closed.
                if (WriteInvoicePresenter.this.getView() == null) return;
                if (entity.isSuccess()) {
                    XToastUtil.showToast("申请成功");
                    // Going back here closes the invoice form once the request is accepted.
                    WriteInvoicePresenter.this.mContext.onBackPressed();
                } else {
                    XToastUtil.showToast(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (WriteInvoicePresenter.this.getView() == null) return;
                // A null throwable produces no toast.
                if (e != null) {
                    XToastUtil.showToast(e.getMessage());
                }
            }
        }, DialogUtils.getLoad(mContext));
    }
}
