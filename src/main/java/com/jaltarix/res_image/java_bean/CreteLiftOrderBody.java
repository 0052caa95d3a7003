/*
 * Holds the fields of a lift-order request as plain private values with get/set pairs and no
 * behaviour of its own. It implements Serializable, and every field is a primitive or a String,
 * which keeps Java object serialization working. Times, coordinates and contacts are all Strings,
 * while money, couponMoney and total are independent doubles. Any ordering, format or arithmetic
 * between these values is left to the code that fills the object.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or retyping a field changes it, and earlier serialized instances then fail to
 * deserialize with InvalidClassException.
 */
public class CreteLiftOrderBody implements Serializable {

    /**
     * couponMoney, money and total are not linked: with money at 50.0 and couponMoney at 10.0,
     * total still returns whatever setTotal last stored, or 0.0 if setTotal was never called.
     */
    private double couponMoney;
    private String couponUserId;
    /**
     * The arrival and set-out times are free text, and nothing checks their format or that
     * setOutStartTime comes before setOutEndTime.
     */
    private String expectArrivalTime;
    /**
     * isCity, isMyself, isUndertake and way are plain ints with no range check, and this class
     * gives their values no meaning.
     */
    private int isCity;
    private int isMyself;
    private String setOutEndTime;
    private int way;
    /**
     * lonLat is separate from startLonlat and endLonlat, so writing one does not update the
     * others.
     */
    private String lonLat;
    private int isUndertake;
    private double money;
    /**
     * num accepts any int, including zero or negative values.
     */
    private int num;
    private String remark;
    private String setOutStartTime;
    private String startCity;
    private String startLonlat;
    private String startStation;
    private String endStation;
    private String nickName;
    private String endCity;
    private String endLonlat;
    private double total;
    /**
     * Stored exactly as given, with no format check.
     */
    private String idCarNum;
    private String userId;
    /**
     * contactPhone, standbyContact and standbyContactPhone are independent fields, and none falls
     * back to another when null.
     */
    private String contactPhone;

    private String standbyContact ;
    private String standbyContactPhone;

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

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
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

    public String getExpectArrivalTime() {
        return expectArrivalTime;
    }

    public void setExpectArrivalTime(String expectArrivalTime) {
        this.expectArrivalTime = expectArrivalTime;
    }

    public String getIdCarNum() {
        return idCarNum;
    }

    public void setIdCarNum(String idCarNum) {
        this.idCarNum = idCarNum;
    }

    public int getIsCity() {
        return isCity;
    }

    public void setIsCity(int isCity) {
        this.isCity = isCity;
    }

    public int getIsMyself() {
        return isMyself;
    }

    public void setIsMyself(int isMyself) {
        this.isMyself = isMyself;
    }

    public int getIsUndertake() {
        return isUndertake;
    }

    public void setIsUndertake(int isUndertake) {
        this.isUndertake = isUndertake;
    }

    public String getLonLat() {
        return lonLat;
    }

    public void setLonLat(String lonLat) {
        this.lonLat = lonLat;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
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

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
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


}
