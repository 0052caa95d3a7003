/*
 * Requests a payment for an order from the backend and turns the reply into something PayView can
 * launch. Each of the three public methods calls a different endpoint but handles the reply the
 * same way. On success the response is serialized back to JSON so its "data" field can be read,
 * then passed on as an Alipay order string when payType is "1" or copied into a WeChat PayReq when
 * it is "2". Server failures and network errors appear as toasts, and the view is checked again in
 * each callback because it may have detached while the request was in flight.
 */
package com.jaltarix.networkcarcustomerandroid.ui.pay;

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

public class PayPresenter extends BasePresenter<PayView> {
    /**
     * 支付机场专线订单
     */
    public void payBusOrder(String orderId, String payType, String userId) {
        // No request is sent when no view is attached. payType decides how the reply is read: "1"
        // for Alipay, "2" for WeChat, and any other value produces no view call even when the
        // reply succeeds.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).payBusOrder(orderId, payType, userId), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    // Checked again because the screen may have been destroyed before the response
                    // arrived.
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            try {
                                // Jackson writes the whole CommonEntity back to JSON so that
                                // org.json can read the untyped data field by key.
                                String json = XJsonUtils.getObjectMapper().writeValueAsString(commonEntity);
                                JSONObject jsonObject = new JSONObject(json);
                                if (TextUtils.equals(payType, "1")) {
                                    // For Alipay, data is passed on as text; if data were an
                                    // object, optString would return its JSON form.
                                    getView().getAlipayOrderInfo(jsonObject.optString("data"));
                                } else if (TextUtils.equals(payType, "2")) {
                                    // For WeChat, each key of data is copied to the matching
                                    // PayReq field; optString yields an empty string for a missing
                                    // key, so the request still goes out with that field empty.
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    PayReq req = new PayReq();
                                    req.appId = dataObject.optString("appid");
                                    req.partnerId = dataObject.optString("partnerid");
                                    req.prepayId = dataObject.optString("prepayid");
                                    req.packageValue = dataObject.optString("package");
                                    req.nonceStr = dataObject.optString("noncestr");
                                    req.timeStamp = dataObject.optString("timestamp");
                                    req.sign = dataObject.optString("sign");
                                    getView().getWxOrderInfo(req);
                                }
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // When isSuccess is false, the server's message is shown and no
                            // payment is started.
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The error text is shown only while a view is still attached.
                    if (e != null && getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 支付机场专线改签订单
     */
    public void payEndorseBusOrder(String orderId, String payType, String userId) {
        // Same flow as payBusOrder, sent to the rebook endpoint; PayActivity uses it when the
        // rebook flag is set and from is not "1".
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).payEndorseBusOrder(orderId, payType, userId), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            try {
                                String json = XJsonUtils.getObjectMapper().writeValueAsString(commonEntity);
                                JSONObject jsonObject = new JSONObject(json);
                                if (TextUtils.equals(payType, "1")) {
                                    getView().getAlipayOrderInfo(jsonObject.optString("data"));
                                } else if (TextUtils.equals(payType, "2")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    PayReq req = new PayReq();
                                    req.appId = dataObject.optString("appid");
                                    req.partnerId = dataObject.optString("partnerid");
                                    req.prepayId = dataObject.optString("prepayid");
                                    req.packageValue = dataObject.optString("package");
                                    req.nonceStr = dataObject.optString("noncestr");
                                    req.timeStamp = dataObject.optString("timestamp");
                                    req.sign = dataObject.optString("sign");
                                    getView().getWxOrderInfo(req);
                                }
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null && getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }
    }


    /**
     * 支付顺风拼车订单
     */
    public void payLiftOrder(String orderId, String payType, String userId) {
        // Same flow as payBusOrder, sent to the lift-order endpoint; PayActivity chooses it
        // whenever from is "1".
        if (getView() != null) {
            BaseApi.request(BaseApi.createApiJava(Api.class).payLiftOrder(orderId, payType, userId), new ObserverPack<CommonEntity>() {
                @Override
                public void onNext(CommonEntity commonEntity) {
                    super.onNext(commonEntity);
                    if (getView() != null) {
                        if (commonEntity.isSuccess()) {
                            try {
                                String json = XJsonUtils.getObjectMapper().writeValueAsString(commonEntity);
                                JSONObject jsonObject = new JSONObject(json);
                                if (TextUtils.equals(payType, "1")) {
                                    getView().getAlipayOrderInfo(jsonObject.optString("data"));
                                } else if (TextUtils.equals(payType, "2")) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    PayReq req = new PayReq();
                                    req.appId = dataObject.optString("appid");
                                    req.partnerId = dataObject.optString("partnerid");
                                    req.prepayId = dataObject.optString("prepayid");
                                    req.packageValue = dataObject.optString("package");
                                    req.nonceStr = dataObject.optString("noncestr");
                                    req.timeStamp = dataObject.optString("timestamp");
                                    req.sign = dataObject.optString("sign");
                                    getView().getWxOrderInfo(req);
                                }
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            XToastUtil.showToast(commonEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e != null && getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            });
        }

    }

}
