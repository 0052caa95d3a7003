/*
 * Callbacks through which ResultHintPresenter delivers a successful order-detail response, one per
 * order kind: bus orders and free-ride orders.
 */
package com.jaltarix.center_module.ui.activity.result_hint;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.FreeOrderDetail;

public interface ResultHintView extends IBaseView {
    void getOrderDetail(BusOrderDetailModel orderDetailModel);

    void getFreeOrderDetail(FreeOrderDetail orderDetailModel);
}
