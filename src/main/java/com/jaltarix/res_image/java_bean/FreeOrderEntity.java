/*
 * Serializable entry for one pending order, holding route, time, name, image and distance text
 * alongside a numeric money value. Every field but money is a String, and all of them start unset
 * after the no-arg constructor and are filled one by one through setters.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 顺风车待接订单
 */
public class FreeOrderEntity implements Serializable {

    private String distance;
    private String endStation;
    private String heardImg;
    private String liftOrderId;
    /**
     * money is a primitive double, so an entry with no money set reads as 0.0 rather than null;
     * FreeOrderDetail and MyTripRideModel carry money as a String instead.
     */
    private double money;
    private String name;
    private String num;
    private String startStation;
    /**
     * startTime is plain text; nothing here parses or orders it, so sorting by time needs a parse
     * done by the caller.
     */
    private String startTime;
    private String way;

    public FreeOrderEntity() {
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getHeardImg() {
        return heardImg;
    }

    public void setHeardImg(String heardImg) {
        this.heardImg = heardImg;
    }

    public String getLiftOrderId() {
        return liftOrderId;
    }

    public void setLiftOrderId(String liftOrderId) {
        this.liftOrderId = liftOrderId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }
}
