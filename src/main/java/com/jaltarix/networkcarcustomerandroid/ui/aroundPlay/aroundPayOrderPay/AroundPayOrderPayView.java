/*
 * Callbacks through which the presenter hands the activity either the Alipay order string or a
 * WeChat PayReq.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPay;

import com.elvatra.mvpframework.view.IBaseView;
import com.tencent.mm.opensdk.modelpay.PayReq;

public interface AroundPayOrderPayView extends IBaseView {

    void getAlipayOrderInfo(String toString);

    void getWxOrderInfo(PayReq payReq);
}
