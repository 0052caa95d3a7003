/*
 * Holds a short order record as fields behind pass-through getters and setters, with money as a
 * double and isEvaluate and status as ints. No method converts between this class and
 * AroundPlayOrderDetailsEntity, although that class repeats several of these fields. Copying
 * between the two is field by field, and money changes type from double here to String there.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 周边游订单
 */
public class AroundPlayOrderEntity implements Serializable {

    private String driverId;
    private String endStation;
    private String id;
    /**
     * Any int is accepted; an order never given a value reads 0.
     */
    private int isEvaluate;
    private double money;
    private String setOutEndTime;
    private String startStation;
    private String startTime;
    /**
     * Raw status code with no named constants or range check here.
     */
    private int status;

    public AroundPlayOrderEntity() {
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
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

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getSetOutEndTime() {
        return setOutEndTime;
    }

    public void setSetOutEndTime(String setOutEndTime) {
        this.setOutEndTime = setOutEndTime;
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
}
