/*
 * Mutable Serializable bean of an order's fields: contacts, stations, times, model strings,
 * amounts and a status. The no-arg constructor sets nothing, and each getter and setter only reads
 * or overwrites its own field. The object therefore holds whatever was put in through the setters,
 * with no checks and no computed values.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 机场高铁订单详情
 */
public class AirportRailOrderDetailsEntity implements Serializable {

    private String contactName;
    private String contactPhone;
    /**
     * couponMoney and total are doubles while money is a String. Nothing here computes total from
     * money and couponMoney, so the three can disagree.
     */
    private double couponMoney;
    private String endStation;
    /**
     * expireSeconds is a plain int held as given. The class never counts it down, so it keeps its
     * value however long the object lives.
     */
    private int expireSeconds;
    /**
     * id is a String here, so comparing ids needs equals rather than ==.
     */
    private String id;
    private String lineName;
    private String modelInfo;
    private String modelName;
    private String money;
    private String orderNo;
    private String remark;
    /**
     * setOutEndTime and startTime are kept as text, and nothing parses or orders them.
     */
    private String setOutEndTime;
    /**
     * standbyContact and standbyContactPhone are null until set and are separate from contactName
     * and contactPhone; nothing copies one pair into the other.
     */
    private String standbyContact;
    private String standbyContactPhone;
    private String startStation;
    private String startTime;
    /**
     * status is an int defaulting to 0 with no range check, so an unset object reads the same as
     * one set to 0.
     */
    private int status;
    private double total;

    public AirportRailOrderDetailsEntity() {
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public int getExpireSeconds() {
        return expireSeconds;
    }

    public void setExpireSeconds(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getModelInfo() {
        return modelInfo;
    }

    public void setModelInfo(String modelInfo) {
        this.modelInfo = modelInfo;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSetOutEndTime() {
        return setOutEndTime;
    }

    public void setSetOutEndTime(String setOutEndTime) {
        this.setOutEndTime = setOutEndTime;
    }

    public String getStandbyContact() {
        return standbyContact;
    }

    public void setStandbyContact(String standbyContact) {
        this.standbyContact = standbyContact;
    }

    public String getStandbyContactPhone() {
        return standbyContactPhone;
    }

    public void setStandbyContactPhone(String standbyContactPhone) {
        this.standbyContactPhone = standbyContactPhone;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
