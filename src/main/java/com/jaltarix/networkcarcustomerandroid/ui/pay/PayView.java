/*
 * Presenter callbacks that deliver an Alipay order string or a ready WeChat PayReq.
 */
package com.jaltarix.networkcarcustomerandroid.ui.pay;

import com.elvatra.mvpframework.view.IBaseView;
import com.tencent.mm.opensdk.modelpay.PayReq;

public interface PayView extends IBaseView {
    void getAlipayOrderInfo(String string);
    void getWxOrderInfo(PayReq req);
}
