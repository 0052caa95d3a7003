/*
 * Sends the add and edit passenger requests for the add-rider screen through BaseApi. Both
 * requests report back through ObserverPack callbacks. Neither request is sent when no view is
 * attached. Each callback checks the view again, because the screen may be gone by the time a
 * response arrives. A successful CommonEntity calls onSuccess, a failed one shows its server
 * message, and a transport error shows the throwable's message.
 */
package com.jaltarix.shuttle_bus.add_rider;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;

public class AddRiderPresenter extends BasePresenter<AddRiderView> {

    /**
     * userId is the owning account's id. idcard is null when the rider is not real-name.
     */
    public void addPassenger(String userId, String name, String phone, String idcard) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).addPassenger(userId, name, phone, idcard), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    // The base ObserverPack handling runs first, before this view-specific
                    // reaction.
                    super.onNext(commonEntity);
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            getView().onSuccess();
                        } else {
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (getView() != null) {
                        // A null throwable produces no toast at all.
                        if (throwable != null) {
                            XToastUtil.showToast(throwable.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Edits are keyed by the rider record's own id, not by the user id used for adds.
     */
    public void editPassenger(String id, String name, String phone, String idcard) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).editPassenger(id, name, phone, idcard), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            getView().onSuccess();
                        } else {
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (getView() != null) {
                        if (throwable != null) {
                            XToastUtil.showToast(throwable.getMessage());
                        }
                    }
                }
            });
        }
    }
}
