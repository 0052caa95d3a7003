/*
 * Holds one trip entry as plain fields, mostly snake_case with camel-cased accessors such as
 * getIs_evaluate, plus booleans whose getters use the is prefix. It implements Serializable, and
 * every field is a primitive or a String, so Java serialization writes out the whole object,
 * including the selector flag. No method computes anything: money and total, and the two
 * evaluation ints, are each stored and returned as set.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 我的行程
 */
public class MyTripFragModel implements Serializable {

    /**
     * No serialVersionUID is declared, so changing the field list changes the computed serial
     * version, and earlier serialized instances stop deserializing.
     */
    private String car_num;
    private int driverId;
    /**
     * is_evaluate and the later isevaluate are separate fields with separate accessors, so setting
     * one leaves the other at its old value.
     */
    private int is_evaluate;
    private int order_type;

    public int getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(int is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    private String end_station;
    private String name;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public String getEnd_station() {
        return end_station;
    }

    public void setEnd_station(String end_station) {
        this.end_station = end_station;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String start_station;
    private String heard_img;
    /**
     * is_endorse is an int kept apart from the boolean endorseFlag, and neither setter touches the
     * other.
     */
    private int is_endorse;
    private int line_id;
    /**
     * refundFlag and endorseFlag are read through isRefundFlag and isEndorseFlag, so their
     * JavaBeans property names match the field names.
     */
    private boolean refundFlag;
    private String start_time;
    private double money;
    // 用户id
    private int user_id;
    private boolean endorseFlag;

    /**
     * The selector field is declared below these accessors, which does not affect access in Java;
     * it starts as false.
     */
    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
    private boolean selector;

    public boolean isEndorseFlag() {
        return endorseFlag;
    }

    public void setEndorseFlag(boolean endorseFlag) {
        this.endorseFlag = endorseFlag;
    }

    public String getHeard_img() {
        return heard_img;
    }

    public void setHeard_img(String heard_img) {
        this.heard_img = heard_img;
    }

    public int getLine_id() {
        return line_id;
    }

    public void setLine_id(int line_id) {
        this.line_id = line_id;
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

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getIs_endorse() {
        return is_endorse;
    }

    public void setIs_endorse(int is_endorse) {
        this.is_endorse = is_endorse;
    }

    public boolean isRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(boolean refundFlag) {
        this.refundFlag = refundFlag;
    }

    /**
     * total is independent of money: with money at 20.0, total stays 0.0 until setTotal is called.
     */
    private double total;
    /**
     * privacyStatus accepts any int with no range check.
     */
    private int privacyStatus;

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    private int isevaluate;

    public int getIsevaluate() {
        return isevaluate;
    }

    public void setIsevaluate(int isevaluate) {
        this.isevaluate = isevaluate;
    }
}
