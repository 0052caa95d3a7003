package com.e.free_ride_driver.ui.activity.publish_trip;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;

/**
 * Publishes a driver's trip as the logged-in user.
 */
public class PublishTripPresenter extends BasePresenter<PublishTripView> {

    public void publish(String startStation, String startLonlat, String endStation, String endLonlat, String time, String num) {
        if (getView() == null) {
            return;
        }
        // time and num are passed as given, and the seventh addtrip argument is always null.
        BaseApi.request(BaseApi.createApiJava(Api.class).addtrip(X.user().getUserInfo().getUid(), time, startStation, startLonlat, endStation, endLonlat, null,num),
                new ObserverPack<CommonEntity>() {
                    @Override
                    public void onNext(CommonEntity commonEntity) {
                        if (getView()==null){
                            return;
                        }
                        // Shows a fixed message whatever the server returns, then closes the
                        // activity.
                        XToastUtil.showToast("发布成功");
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView()==null){
                            return;
                        }
                        // A null throwable gives no toast.
                        if (e!=null){
                            XToastUtil.showToast(e.getMessage());
                        }

                    }

                }, DialogUtils.getWait(mContext));
    }
}
