/*
 * Callback through which the presenter hands back an order map; PayDetailActivity implements it by
 * opening the payment screen.
 */
package com.jaltarix.free_ride.ui.pay_detail;

import com.elvatra.mvpframework.view.IBaseView;

import java.util.HashMap;

public interface PayDetailView extends IBaseView {
    void setCreateOrder(HashMap<String, Object> stringObjectHashMap);
}
