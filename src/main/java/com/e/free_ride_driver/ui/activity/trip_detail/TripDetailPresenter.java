/*
 * Runs the order screen's four server calls: loading the details, and the three driver actions
 * cancel, pick-up and complete. Each call is skipped when no view is attached, shows a wait dialog
 * while it runs, and shows a toast with the error message on failure. The three actions send the
 * current user's uid with the order id. Cancel and complete close the activity on success; pick-up
 * marks the view as in progress and then reloads the details, so the screen switches phase.
 */
package com.e.free_ride_driver.ui.activity.trip_detail;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.LiftOrderDetailsEntity;

public class TripDetailPresenter extends BasePresenter<TripDetailView> {

    public void getLiftOrderDetails(String orderId) {
        if (getView() != null) {
            // On success the payload goes to the view as is, even when null; the view then stores
            // null and draws nothing.
            BaseApi.request(BaseApi.createApiJava(Api.class).getLiftOrderDetails(orderId),
                    new ObserverPack<CommonEntity<LiftOrderDetailsEntity>>() {
                        @Override
                        public void onNext(CommonEntity<LiftOrderDetailsEntity> info) {
                            // The view is checked again because the screen may be gone by the time
                            // the response arrives.
                            if (getView() != null) {
                                getView().setLiftOrderDetails(info.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The base error handling runs first; the toast is added only while
                            // the view is still attached.
                            super.onError(throwable);
                            if (getView() != null && throwable != null) {
                                XToastUtil.showToast(throwable.getMessage());
                            }
                        }
                    }, DialogUtils.getWait(mContext)
            );
        }
    }

    public void cancelOrder(String orderId) {
        if (getView() != null) {
            // The uid is read when the call is made and sent along with the order id.
            BaseApi.request(BaseApi.createApiJava(Api.class).cancelOrder(X.user().getUserInfo().getUid(), orderId),
                    new ObserverPack<CommonEntity>() {
                        @Override
                        public void onNext(CommonEntity info) {
                            if (getView() != null) {
                                XToastUtil.showToast(info.getMessage());
                                // Success ends the screen at once; unlike pick-up, nothing is
                                // reloaded.
                                mContext.finish();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (getView() != null && throwable != null) {
                                XToastUtil.showToast(throwable.getMessage());
                            }
                        }
                    }, DialogUtils.getWait(mContext)
            );
        }
    }

    public void completeOrder(String orderId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).completeOrder(X.user().getUserInfo().getUid(), orderId),
                    new ObserverPack<CommonEntity>() {
                        @Override
                        public void onNext(CommonEntity info) {
                            if (getView() != null) {
                                XToastUtil.showToast(info.getMessage());
                                // Completing the order also closes the screen without reloading.
                                mContext.finish();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (getView() != null && throwable != null) {
                                XToastUtil.showToast(throwable.getMessage());
                            }
                        }
                    }, DialogUtils.getWait(mContext)
            );
        }
    }

    public void pickPassenger(String orderId) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).pickPassenger(X.user().getUserInfo().getUid(), orderId),
                    new ObserverPack<CommonEntity>() {
                        @Override
                        public void onNext(CommonEntity info) {
                            if (getView() != null) {
                                XToastUtil.showToast(info.getMessage());
                                // The view sets its phase to "3" before the reload starts, so
                                // setLiftOrderDetails renders the drop-off state when the new
                                // details arrive.
                                getView().pickPassengerSuccess();
                                getLiftOrderDetails(orderId);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (getView() != null && throwable != null) {
                                XToastUtil.showToast(throwable.getMessage());
                            }
                        }
                    }, DialogUtils.getWait(mContext)
            );
        }
    }
}
