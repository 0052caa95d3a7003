/*
 * Requests one page of travel lines through the shared API and shows a loading dialog made from
 * mContext. Failures appear as toasts. It checks for a missing view before sending and again when
 * a reply or error arrives, because the screen may close while the request is in flight.
 */
package com.jaltarix.networkcarcustomerandroid.ui.chooseScenicSpot;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.model.PageEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.ChooseScenicSpotModel;

public class ChooseScenicSpotPresenter extends BasePresenter<ChooseScenicSpotView> {
    public void getTravelLinePage(int pageNo, int pageSize, String searchName) {
        if (getView() == null) {
            return;
        }
        // pageNo, pageSize and searchName are passed unchanged to the API call.
        BaseApi.request(BaseApi.createApiJava(Api.class).getTravelLinePage(pageNo, pageSize, searchName),
                new ObserverPack<CommonEntity<PageEntity<ChooseScenicSpotModel>>>() {
                    @Override
                    public void onNext(CommonEntity<PageEntity<ChooseScenicSpotModel>> entity) {
                        super.onNext(entity);
                        if (getView() == null) {
                            return;
                        }
                        // A reply whose isSuccess is false shows the server's message as a toast
                        // and goes no further.
                        if (!entity.isSuccess()) {
                            XToastUtil.showToast(entity.getMessage());
                            return;
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (getView() == null) {
                            return;
                        }
                        // A toast is shown only when the throwable is non-null, since a null one
                        // has no message.
                        if (throwable != null) {
                            XToastUtil.showToast(throwable.getMessage());
                        }
                    }
                }, DialogUtils.getLoad(mContext));
    }
}
