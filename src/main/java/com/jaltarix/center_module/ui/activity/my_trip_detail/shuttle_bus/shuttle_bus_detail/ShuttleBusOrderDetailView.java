/*
 * Callbacks the presenter uses to deliver an order's detail, a refund amount as text, a refund
 * success signal and a list of shuttle bus lines.
 */
package com.jaltarix.center_module.ui.activity.my_trip_detail.shuttle_bus.shuttle_bus_detail;

import com.elvatra.mvpframework.view.IBaseView;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.LineSearchModel;

import java.util.List;

/**
 * 描述：班车订单
 */
public interface ShuttleBusOrderDetailView extends IBaseView {
    void getOrderDetail(BusOrderDetailModel value);
    void getMoneyValue(String value);
    void returnSuccess();
    void getLine(List<LineSearchModel> data);
}
