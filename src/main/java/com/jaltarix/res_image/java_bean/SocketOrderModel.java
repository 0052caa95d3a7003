/*
 * Serializable type with no fields, so an instance holds no order data.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 最新推送的订单
 */
public class SocketOrderModel implements Serializable {

    public SocketOrderModel() {
    }
}
