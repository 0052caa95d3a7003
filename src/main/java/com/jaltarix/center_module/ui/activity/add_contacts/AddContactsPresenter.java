/*
 * Sends an emergency-contact create-or-update request and reports the outcome to the attached
 * AddContactsView. A null id asks for a new contact. Success calls addUpdateSuccess; a failed
 * result shows the server message and an error shows the exception message, both as toasts.
 */
package com.jaltarix.center_module.ui.activity.add_contacts;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;

public class AddContactsPresenter extends BasePresenter<AddContactsView> {
    public void addUpdateContact(String id, String customerId, String name, String mobile, String transTypeCar) {
        // No request is made when no view is attached, and each callback checks the view again
        // because it may detach before the response arrives.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).addUpdateContact(id, customerId, name, mobile, transTypeCar), new ObserverPack<CommonEntity>() {

                @Override
                public void onNext(CommonEntity basemodel) {
                    super.onNext(basemodel);
                    if (getView() != null) {
                        if (basemodel.isSuccess()) {
                            getView().addUpdateSuccess();
                        } else {
                            XToastUtil.showToast(basemodel.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // An error with a null Throwable produces no toast.
                    if (getView() != null && e != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }

    }
}
