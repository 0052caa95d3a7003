/*
 * Callbacks the presenter uses to hand a created order's payment data to the screen.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPay;

import com.elvatra.mvpframework.view.IBaseView;
import com.tencent.mm.opensdk.modelpay.PayReq;

public interface AirportRailOrderPayView extends IBaseView {
    void getAlipayOrderInfo(String s);

    void getWxOrderInfo(PayReq payReq);
}
