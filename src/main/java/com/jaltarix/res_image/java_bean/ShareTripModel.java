/*
 * Serializable trip list entry holding route, time, evaluation, status and money fields, with
 * several values present under both camelCase and underscore names. Each name is its own field
 * with its own getter and setter, so setting one never fills another, and readers must pick the
 * one actually populated. Booleans read false and numbers read 0 when unset.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 行程分享列表项
 */
public class ShareTripModel implements Serializable {

    private String driverId;
    /**
     * endStation and end_station are independent fields; a reader using one sees null if only the
     * other was set.
     */
    private String endStation;
    private String end_station;
    /**
     * endorseFlag and refundFlag are booleans with is-prefixed getters, and both read false when
     * never set.
     */
    private boolean endorseFlag;
    private String id;
    /**
     * isEvaluate, is_evaluate and isevaluate are three independent ints; each reads 0 when unset,
     * so a 0 from one of them doesn't show whether any other was set.
     */
    private int isEvaluate;
    private int is_evaluate;
    private int isevaluate;
    /**
     * lineName is a String set independently of the station fields.
     */
    private String lineName;
    /**
     * money is a double here while total is a String; nothing ties them together.
     */
    private double money;
    private int orderType;
    private boolean refundFlag;
    /**
     * setOutEndTime, setOutStartTime, startTime and start_time are four separate time Strings,
     * none parsed here.
     */
    private String setOutEndTime;
    private String setOutStartTime;
    private String startStation;
    private String startTime;
    /**
     * start_station matches startStation only by name; they are separate fields.
     */
    private String start_station;
    private String start_time;
    /**
     * status and orderType are ints that read 0 when never set, with no meaning given in this
     * class.
     */
    private int status;
    private String total;

    public ShareTripModel() {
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

    public String getEnd_station() {
        return end_station;
    }

    public void setEnd_station(String end_station) {
        this.end_station = end_station;
    }

    public boolean isEndorseFlag() {
        return endorseFlag;
    }

    public void setEndorseFlag(boolean endorseFlag) {
        this.endorseFlag = endorseFlag;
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

    public int getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(int is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public int getIsevaluate() {
        return isevaluate;
    }

    public void setIsevaluate(int isevaluate) {
        this.isevaluate = isevaluate;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(boolean refundFlag) {
        this.refundFlag = refundFlag;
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

    public String getStart_station() {
        return start_station;
    }

    public void setStart_station(String start_station) {
        this.start_station = start_station;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
