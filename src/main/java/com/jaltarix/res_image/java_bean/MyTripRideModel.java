/*
 * Serializable trip record for one ride, holding driver and car text, start and end cities and
 * stations, several times, contact fields, money, couponMoney and total, plus int fields for
 * isevaluate, orderType and way. Amounts are Strings here, so arithmetic needs parsing, while the
 * int fields read 0 when unset. Every field is set one by one through setters after the no-arg
 * constructor.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 我的顺风车行程
 */
public class MyTripRideModel implements Serializable {

    private String carNum;
    /**
     * couponMoney, money and total are all Strings that this class never relates, so nothing here
     * keeps total consistent with money and couponMoney.
     */
    private String couponMoney;
    /**
     * driverId is a String here, while VehicleListBean keeps driverId as an int.
     */
    private String driverId;
    private String driverName;
    private String driverPortrait;
    private String endCity;
    private String endStation;
    private String id;
    /**
     * isUndertake is a String while isevaluate is an int, so the two flags are checked in
     * different ways.
     */
    private String isUndertake;
    private int isevaluate;
    private String money;
    private String nickName;
    private String num;
    /**
     * orderType is an int that reads 0 when never set; this class gives no meaning to its values.
     */
    private int orderType;
    private String phone;
    /**
     * remark stays null when not set.
     */
    private String remark;
    /**
     * setOutEndTime, setOutStartTime and startStationTime are three separate time Strings, none
     * parsed or checked against the others here.
     */
    private String setOutEndTime;
    private String setOutStartTime;
    /**
     * standbyContact and standbyContactPhone are set separately, so one can be present without the
     * other.
     */
    private String standbyContact;
    private String standbyContactPhone;
    /**
     * startCity and endCity sit alongside startStation and endStation with no link enforced
     * between a city and its station.
     */
    private String startCity;
    private String startStation;
    private String startStationTime;
    private String total;
    /**
     * way is an int here, while FreeOrderEntity and LiftOrderDetailsEntity keep way as a String,
     * so values from those beans need converting before comparison.
     */
    private int way;

    public MyTripRideModel() {
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPortrait() {
        return driverPortrait;
    }

    public void setDriverPortrait(String driverPortrait) {
        this.driverPortrait = driverPortrait;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsUndertake() {
        return isUndertake;
    }

    public void setIsUndertake(String isUndertake) {
        this.isUndertake = isUndertake;
    }

    public int getIsevaluate() {
        return isevaluate;
    }

    public void setIsevaluate(int isevaluate) {
        this.isevaluate = isevaluate;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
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

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartStationTime() {
        return startStationTime;
    }

    public void setStartStationTime(String startStationTime) {
        this.startStationTime = startStationTime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }
}
