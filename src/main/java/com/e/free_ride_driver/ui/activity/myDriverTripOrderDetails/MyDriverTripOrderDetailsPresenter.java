package com.e.free_ride_driver.ui.activity.myDriverTripOrderDetails;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

/**
 * Presenter for the driver's trip order details screen. Each request is skipped when no view is
 * attached, and each callback checks again because the view can detach while the request is in
 * flight.
 */
public class MyDriverTripOrderDetailsPresenter extends BasePresenter<MyDriverTripOrderDetailsView> {
    public void cancelTrip(String tripid) {
        if (getView() == null) {
            return;
        }
        // Cancels as the logged-in user, not a passed-in uid; the trip id alone picks the trip.
        BaseApi.request(BaseApi.createApiJava(Api.class).cancelTrip(X.user().getUserInfo().getUid(), tripid),
                new ObserverPack<CommonEntity>() {
                    @Override
                    public void onNext(CommonEntity commonEntity) {
                        if (getView() == null) {
                            return;
                        }
                        // On success the server's own message is shown, then the activity closes
                        // without notifying the view.
                        XToastUtil.showToast(commonEntity.getMessage());
                        mContext.finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() == null) {
                            return;
                        }
                        // A null throwable gives no toast, so the failure is silent apart from the
                        // base class handling.
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                }, DialogUtils.getWait(mContext));
    }

    public void disAgreeCall(String uid, String tripOrderId, String fromUserId) {
        if (getView() == null) {
            return;
        }
        // The view is never told that a decline succeeded; only the base onNext runs.
        BaseApi.request(BaseApi.createApiJava(Api.class).disAgreeCall(uid, tripOrderId, fromUserId),
                new ObserverPack<CommonEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() == null) {
                            return;
                        }
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CommonEntity entity) {
                        super.onNext(entity);
                        if (getView() == null) {
                            return;
                        }

                    }
                }, DialogUtils.getLoad(mContext));
    }

    public void agreeCall(String uid, String tripOrderId, String fromUserId) {
        if (getView() == null) {
            return;
        }
        // Uses the load dialog, not the wait dialog that cancelTrip uses.
        BaseApi.request(BaseApi.createApiJava(Api.class).agreeCall(uid, tripOrderId, fromUserId),
                new ObserverPack<CommonEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() == null) {
                            return;
                        }
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CommonEntity entity) {
                        super.onNext(entity);
                        if (getView() == null) {
                            return;
                        }
                        // Shared with endTrip, so success() alone cannot tell the view which
                        // action finished.
                        getView().success();
                    }
                }, DialogUtils.getLoad(mContext));
    }

    public void endTrip(String tripId, String tripOrderId) {
        if (getView() == null) {
            return;
        }
        // Unlike the other calls, no user id is sent, only the trip and order ids.
        BaseApi.request(BaseApi.createApiJava(Api.class).endTrip(tripId, tripOrderId),
                new ObserverPack<CommonEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() == null) {
                            return;
                        }
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CommonEntity entity) {
                        super.onNext(entity);
                        if (getView() == null) {
                            return;
                        }
                        getView().success();
                    }
                }, DialogUtils.getLoad(mContext));
    }
}
