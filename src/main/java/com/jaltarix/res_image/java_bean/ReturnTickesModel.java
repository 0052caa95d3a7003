/*
 * Serializable holder for an orderId, a time String and an int type, each set through a setter.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 退票
 */
public class ReturnTickesModel implements Serializable {

    private String orderId;
    private String time;
    /**
     * type is a primitive int, so an unset type reads as 0, the same as an explicit 0.
     */
    private int type;

    public ReturnTickesModel() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
