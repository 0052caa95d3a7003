/*
 * Serializable detail record for one order, combining start and end stations with their lonlat
 * strings, start and end times, two phone fields, a head portrait reference, remark, way and a
 * numeric money value. Only money is numeric; the rest are Strings set one by one through setters,
 * so any field left out stays null.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 顺风车订单详情（车主端）
 */
public class LiftOrderDetailsEntity implements Serializable {

    /**
     * contactPhone and phone are two separate fields, and this class keeps no link between them.
     */
    private String contactPhone;
    /**
     * endLonlat and startLonlat are single Strings; nothing here splits them into parts, so the
     * separator and order are fixed by whoever sets them.
     */
    private String endLonlat;
    private String endStation;
    private String headPortrait;
    /**
     * isUndertake is a String, not a boolean, so checks must compare text, and a missing value
     * reads as null.
     */
    private String isUndertake;
    /**
     * money is a double and reads 0.0 when never set.
     */
    private double money;
    private String num;
    private String phone;
    private String remark;
    private String setOutEndTime;
    private String setOutStartTime;
    private String startLonlat;
    private String startStation;
    private String way;

    public LiftOrderDetailsEntity() {
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEndLonlat() {
        return endLonlat;
    }

    public void setEndLonlat(String endLonlat) {
        this.endLonlat = endLonlat;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getIsUndertake() {
        return isUndertake;
    }

    public void setIsUndertake(String isUndertake) {
        this.isUndertake = isUndertake;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getSetOutStartTime() {
        return setOutStartTime;
    }

    public void setSetOutStartTime(String setOutStartTime) {
        this.setOutStartTime = setOutStartTime;
    }

    public String getStartLonlat() {
        return startLonlat;
    }

    public void setStartLonlat(String startLonlat) {
        this.startLonlat = startLonlat;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }
}
