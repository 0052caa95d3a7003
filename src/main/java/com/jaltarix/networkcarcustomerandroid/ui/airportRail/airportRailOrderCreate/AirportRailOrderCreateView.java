/*
 * Callbacks the presenter uses to hand price text and created-order data back to the screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderCreate;

import com.elvatra.mvpframework.view.IBaseView;

import java.util.HashMap;

public interface AirportRailOrderCreateView extends IBaseView {
    void setMoney(String money);

    void setCreateOrder(HashMap<String, Object> data);
}
