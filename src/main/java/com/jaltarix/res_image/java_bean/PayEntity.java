/*
 * Serializable payment result pairing a PayType with a Status; both start null and must be set
 * before any reader switches on them, since a switch on a null enum throws.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 支付结果事件
 */
public class PayEntity implements Serializable {

    private PayType payType;
    private Status status;

    public PayEntity() {
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * 支付状态
     */
    public enum Status {
        PAY_SUCCESS, PAY_FAIL
    }

    /**
     * 支付方式
     */
    public enum PayType {
        /**
         * Wx_PAY is the only PayType, so payType is either Wx_PAY or null.
         */
        Wx_PAY
    }
}
