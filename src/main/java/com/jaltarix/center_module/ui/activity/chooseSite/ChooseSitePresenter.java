/*
 * Fetches the site list for a station type and optional keyword through BaseApi while a loading
 * dialog shows, then delivers it to ChooseSiteView. The view is checked before the request and
 * again in each callback, so late replies are dropped. An unsuccessful reply or an error toasts
 * its message.
 */
package com.jaltarix.center_module.ui.activity.chooseSite;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.base.BasePresenter;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.res_image.java_bean.AllSiteModel;

import java.util.List;

public class ChooseSitePresenter extends BasePresenter<ChooseSiteView> {

    public void getAllSite(int type, String keyword) {
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApiJava(Api.class).getAllSite(type, keyword),
                new ObserverPack<CommonEntity<List<AllSiteModel>>>() {
                    @Override
                    public void onNext(CommonEntity<List<AllSiteModel>> entity) {
                        // Runs the ObserverPack base handling first, then delivers the data only
                        // when the reply reports success.
                        super.onNext(entity);
                        if (getView() != null) {
                            if (entity.isSuccess()) {
                                getView().getAllSite(entity.getData());
                            } else {
                                XToastUtil.showToast(entity.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error toast is skipped for a null throwable.
                        if (getView() != null && e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }, DialogUtils.getLoad(mContext));
    }
}
