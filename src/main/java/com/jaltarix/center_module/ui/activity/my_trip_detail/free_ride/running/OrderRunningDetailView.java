/*
 * View contract for the waiting-order screen: the presenter delivers the loaded order detail and
 * the list of similar trips through its two callbacks.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.free_ride.running;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.FreeOrderDetail;
import com.jaltarix.res_image.java_bean.SimilarOrderModel;

import java.util.List;

public interface OrderRunningDetailView extends IBaseView {
    /**
     * 获取订单详情
     */
    void getFreeOrderDetail(FreeOrderDetail model);

    /**
     * 获取相似行程
     */
    void getLiftDriverTrip(List<SimilarOrderModel> list);
}
