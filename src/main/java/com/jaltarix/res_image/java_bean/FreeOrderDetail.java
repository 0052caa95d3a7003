/*
 * Serializable holder for one order's detail, with every value kept as a String, including money,
 * num and the start time, and each filled in through its own setter.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 顺风车订单详情
 */
public class FreeOrderDetail implements Serializable {

    private String endStation;
    /**
     * money is a String here, unlike the double money of FreeOrderEntity, so any arithmetic needs
     * a parse first, and that parse throws on null or non-numeric text.
     */
    private String money;
    private String num;
    private String orderNo;
    /**
     * setOutStartTime is stored exactly as received; no format is checked.
     */
    private String setOutStartTime;
    private String startStation;

    public FreeOrderDetail() {
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSetOutStartTime() {
        return setOutStartTime;
    }

    public void setSetOutStartTime(String setOutStartTime) {
        this.setOutStartTime = setOutStartTime;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }
}
