/*
 * Carries the full detail of one order: main and standby contacts, stations and times, seat and
 * model text, amounts, a status code, a seconds count and a list of nested ScenicSpotList entries.
 * Every member is a direct field accessor with no validation. The nested class implements
 * Serializable too, which Java serialization requires of every element reached through
 * scenicSpotList when the outer object is serialized.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;
import java.util.List;

/**
 * 周边游订单详情
 */
public class AroundPlayOrderDetailsEntity implements Serializable {

    private String contactName;
    private String contactPhone;
    /**
     * Discount amount held as a double; nothing here subtracts it from money or checks it against
     * total.
     */
    private double couponMoney;
    private String endStation;
    /**
     * Plain int copied in and out. The class does not count it down, so any elapsed-time
     * arithmetic happens outside, and an unset value reads 0.
     */
    private int expireSeconds;
    private String id;
    private String model;
    /**
     * Held as text, unlike couponMoney and total, which are doubles, so combining them needs a
     * parse first; a null or non-numeric string fails at that parse, not here.
     */
    private String money;
    private String orderNo;
    /**
     * Stored by reference: setScenicSpotList keeps the caller's list and getScenicSpotList returns
     * that same list, so edits made through either side show in this object. It is null until set.
     */
    private List<ScenicSpotList> scenicSpotList;
    private String seatNum;
    private String setOutEndTime;
    private String standbyContact;
    private String standbyContactPhone;
    private String startStation;
    private String startTime;
    private int status;
    /**
     * Nothing here derives total from money and couponMoney, so the three values are only as
     * consistent as the code that sets them.
     */
    private double total;

    public AroundPlayOrderDetailsEntity() {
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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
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

    public List<ScenicSpotList> getScenicSpotList() {
        return scenicSpotList;
    }

    public void setScenicSpotList(List<ScenicSpotList> scenicSpotList) {
        this.scenicSpotList = scenicSpotList;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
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

    /**
     * 订单中的景点
     */
    public static class ScenicSpotList implements Serializable {

        /**
         * Only field of the nested holder. Because the class is static it needs no outer instance,
         * so it can be created alone with its no-argument constructor.
         */
        private String scenicName;

        public ScenicSpotList() {
        }

        public String getScenicName() {
            return scenicName;
        }

        public void setScenicName(String scenicName) {
            this.scenicName = scenicName;
        }
    }
}
