/*
 * Creates a payment for an order on the server and turns the reply into what the chosen payment
 * SDK needs. payAroundOrder sends the request through BaseApi. On success the reply is written
 * back to JSON with Jackson and reread as org.json, so "data" can be taken either as a string or
 * as an object depending on payType. Results go only to the attached view, and both callbacks
 * check getView first because the screen may be gone when the reply arrives.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPay;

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

public class AroundPayOrderPayPresenter extends BasePresenter<AroundPayOrderPayView> {

    public void payAroundOrder(String orderId, String payType, String uid) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).payAroundOrder(orderId, payType, uid), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            try {
                                String json = XJsonUtils.getObjectMapper().writeValueAsString(commonEntity);
                                JSONObject jsonObject = new JSONObject(json);
                                // For payType "1", data is the Alipay order string and is passed
                                // as is. For "2", data is an object whose lowercase keys are
                                // copied into the PayReq fields, and a missing key becomes an
                                // empty string through optString. Any other payType does nothing.
                                if (TextUtils.equals(payType, "1")) {
                                    getView().getAlipayOrderInfo(jsonObject.optString("data"));
                                } else if (TextUtils.equals(payType, "2")) {
                                    JSONObject payObject = jsonObject.optJSONObject("data");
                                    PayReq payReq = new PayReq();
                                    payReq.appId = payObject.optString("appid");
                                    payReq.partnerId = payObject.optString("partnerid");
                                    payReq.prepayId = payObject.optString("prepayid");
                                    payReq.packageValue = payObject.optString("package");
                                    payReq.nonceStr = payObject.optString("noncestr");
                                    payReq.timeStamp = payObject.optString("timestamp");
                                    payReq.sign = payObject.optString("sign");
                                    getView().getWxOrderInfo(payReq);
                                }
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A server-side failure shows the server's message as a toast.
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (getView() != null) {
                        if (e != null) {
                            XToastUtil.showToast(e.getMessage());
                        }
                    }
                }
            });
        }
    }


}
