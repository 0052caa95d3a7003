/*
 * Callbacks the presenter uses to hand the price string and the created-order map to the screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderCreate;

import com.elvatra.mvpframework.view.IBaseView;

import java.util.HashMap;

public interface AroundPayOrderCreateView extends IBaseView {

    void setMoney(String data);

    void setCreateOrder(HashMap<String, Object> data);
}
