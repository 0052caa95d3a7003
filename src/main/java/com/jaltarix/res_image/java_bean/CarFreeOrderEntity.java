/*
 * Holds one order entry with status, route, the other party's avatar and nickname, amount, count
 * and departure time. Every value except money is a String and is passed through unchanged.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 顺风车订单（车主端列表）
 */
public class CarFreeOrderEntity implements Serializable {

    /**
     * Status kept as a String, not an int as in the other order classes, so comparisons must be
     * string comparisons.
     */
    private String driverStatus;
    private String endStation;
    private String headPortrait;
    private String id;
    /**
     * Only numeric field; it reads 0.0 when unset.
     */
    private double money;
    private String nickName;
    /**
     * Count kept as text, so arithmetic on it needs a parse by the caller.
     */
    private String num;
    private String setOutStartTime;
    private String startStation;
    /**
     * Free text with no allowed values defined here.
     */
    private String way;

    /**
     * Leaves all fields null except money, which starts at 0.0.
     */
    public CarFreeOrderEntity() {
    }

    public String getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }
}
