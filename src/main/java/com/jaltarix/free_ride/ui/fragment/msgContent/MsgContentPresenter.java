/*
 * Fetches one page of messages for a user and type, and hands that page's item list to the
 * attached MsgContentView. An unsuccessful response shows the server message as a toast, and a
 * failure shows the error text. A loading dialog runs during the request, and callbacks check the
 * view again because the response arrives after the call returns.
 */
package com.jaltarix.free_ride.ui.fragment.msgContent;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.MsgContentModel;

public class MsgContentPresenter extends BasePresenter<MsgContentView> {
    /**
     * Nothing is requested when no view is attached.
     */
    public void getMsgList(int userId, int type, int pageNo, int pageSize) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).messageList(userId, type, pageNo, pageSize),
                    new ObserverPack<CommonEntity<PageEntity<MsgContentModel>>>() {
                        @Override
                        public void onNext(CommonEntity<PageEntity<MsgContentModel>> value) {
                            super.onNext(value);
                            if (getView() != null) {
                                if (value.isSuccess()) {
                                    // value.getData() is the PageEntity; its own getData() is the
                                    // list of items on that page.
                                    getView().getMsgData(value.getData().getData());
                                } else {
                                    XToastUtil.showToast(value.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (getView() != null && e != null) {
                                XToastUtil.showToast(e.getMessage());
                            }
                        }
                    }, DialogUtils.getLoad(mContext));
        }
    }
}
