/*
 * Collects in one mutable object everything an order needs: buyer and contact identity, a standby
 * contact, stations with coordinate text, times, line and vehicle ids, coupon data, count, amounts
 * and a remark. Each field has a pass-through accessor, and no field is derived from another. Its
 * field list is the same as CreateAroundOrderBody's except that it has remark and lacks
 * endAirport, so code that fills either one must handle that difference.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 机场高铁下单参数
 */
public class CreateAirportrailOrderBody implements Serializable {

    private String contactIdCard;
    private String contactName;
    private String contactPhone;
    /**
     * couponMoney and couponUserId are set independently, so nothing here stops an amount without
     * an id or an id without an amount.
     */
    private double couponMoney;
    private String couponUserId;
    /**
     * Coordinates are held as a single String, not two doubles. The format is not checked, so
     * whatever the caller builds is passed on unchanged.
     */
    private String endLonlat;
    private String endStation;
    /**
     * Int flag that reads 0 when never set. Nothing here copies contact fields from phone or
     * userId based on it.
     */
    private int isMyself;
    private String lineId;
    /**
     * money, num and total are stored apart. The class never computes total from money times num
     * minus couponMoney, so callers must keep them consistent.
     */
    private double money;
    private int num;
    /**
     * Separate from contactPhone; the two may differ, and neither is checked.
     */
    private String phone;
    /**
     * Only in this class; CreateAroundOrderBody has no such field.
     */
    private String remark;
    private String setOutEndTime;
    private String standbyContact;
    private String standbyContactPhone;
    private String startLonlat;
    private String startStation;
    private String startTime;
    private double total;
    private String userId;
    /**
     * Vehicle kind as a String, passed through without lookup.
     */
    private String vehicleType;

    public CreateAirportrailOrderBody() {
    }

    public String getContactIdCard() {
        return contactIdCard;
    }

    public void setContactIdCard(String contactIdCard) {
        this.contactIdCard = contactIdCard;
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

    public String getCouponUserId() {
        return couponUserId;
    }

    public void setCouponUserId(String couponUserId) {
        this.couponUserId = couponUserId;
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

    public int getIsMyself() {
        return isMyself;
    }

    public void setIsMyself(int isMyself) {
        this.isMyself = isMyself;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
