/*
 * Requests a user's contact list by id through the shared API client and hands a successful result
 * to ContactsListView. On failure it shows the server's message in a toast, and on error it shows
 * the exception's message.
 */
package com.jaltarix.center_module.ui.activity.contacts_list;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.jaltarix.res_image.java_bean.ContactsModel;

import java.util.List;

public class ContactsListPresenter extends BasePresenter<ContactsListView> {
    /**
     * 联系人列表
     *
     * @param uid
     */
    public void getContactList(String uid) {
        // Nothing is sent without an attached view, and unlike the other requests no loading
        // dialog is passed here.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).getContactList(uid), new ObserverPack<CommonEntity<List<ContactsModel>>>() {
                @Override
                public void onNext(CommonEntity<List<ContactsModel>> data) {
                    super.onNext(data);
                    // Rechecked because the view may detach while the request is in flight.
                    if (getView() != null) {
                        if (data.isSuccess()) {
                            // The list may be null; the activity then keeps its old list.
                            getView().getContact(data.getData());
                        } else {
                            XToastUtil.showToast(data.getMessage());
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
            });
        }
    }


}
