/*
 * Requests a payment order from the server for an order and pay type, then turns a successful
 * reply into what the chosen payment SDK needs and hands it to the view. The reply entity is
 * written back to JSON with Jackson and reparsed with org.json, so its "data" member can be read
 * by key. For "1" that member is read as a string of Alipay order info; for "2" it is read as an
 * object and copied field by field into a WeChat PayReq. An unsuccessful reply or a network error
 * shows a toast, while parse errors are only printed.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPay;

import android.text.TextUtils;

import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.http.ObserverPack;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.utils.XJsonUtils;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.renvaren.base.base.BasePresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

public class AirportRailOrderPayPresenter extends BasePresenter<AirportRailOrderPayView> {
    //下单支付
    public void payAirportrailOrder(final String orderId, final String payType, String uid) {
        // No request is sent without an attached view; the view is checked again in each callback
        // because it can detach while the request is pending.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).payAirportrailOrder(orderId, payType, uid), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            try {
                                // The Jackson round trip turns the typed data field into plain
                                // JSON, so it can be read by key whatever class it was parsed
                                // into.
                                String s = XJsonUtils.getObjectMapper().writeValueAsString(commonEntity);
                                JSONObject jsonObject = new JSONObject(s);
                                // A payType other than "1" or "2" gets a successful reply but no
                                // callback to the view.
                                if (TextUtils.equals(payType, "1")) {
                                    getView().getAlipayOrderInfo(jsonObject.optString("data"));
                                } else if (TextUtils.equals(payType, "2")) {
                                    JSONObject optJSONObject = jsonObject.optJSONObject("data");
                                    PayReq payReq = new PayReq();
                                    // optString returns an empty string for a missing key, so an
                                    // absent field produces an empty value in the PayReq rather
                                    // than an exception.
                                    payReq.appId = optJSONObject.optString("appid");
                                    payReq.partnerId = optJSONObject.optString("partnerid");
                                    payReq.prepayId = optJSONObject.optString("prepayid");
                                    payReq.packageValue = optJSONObject.optString("package");
                                    payReq.nonceStr = optJSONObject.optString("noncestr");
                                    payReq.timeStamp = optJSONObject.optString("timestamp");
                                    payReq.sign = optJSONObject.optString("sign");
                                    getView().getWxOrderInfo(payReq);
                                }
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On a server-side failure the server's own message is shown.
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        // Only a non-null error's message is shown.
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }
            });
        }
    }
}
