/*
 * Serializable coupon record mixing String ids and end time with int flags and type, and double
 * amounts for money and useLimit. Primitive fields default to 0 or 0.0 when unset, so an unset
 * flag can't be told apart from an explicit zero.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 优惠券
 */
public class MyCouponModel implements Serializable {

    /**
     * couId, couponUserId and id are three separate identifiers; id is an int while the other two
     * are Strings.
     */
    private String couId;
    private String couponUserId;
    private int couponYesNot;
    /**
     * endTime is stored as text with no parsing or validation.
     */
    private String endTime;
    private int id;
    private int isLimit;
    private double money;
    private String name;
    private String scope;
    private int typeId;
    /**
     * useLimit and money are both doubles; this class does no comparison between them, so any
     * limit check happens in the caller.
     */
    private double useLimit;

    public MyCouponModel() {
    }

    public String getCouId() {
        return couId;
    }

    public void setCouId(String couId) {
        this.couId = couId;
    }

    public String getCouponUserId() {
        return couponUserId;
    }

    public void setCouponUserId(String couponUserId) {
        this.couponUserId = couponUserId;
    }

    public int getCouponYesNot() {
        return couponYesNot;
    }

    public void setCouponYesNot(int couponYesNot) {
        this.couponYesNot = couponYesNot;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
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

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public double getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(double useLimit) {
        this.useLimit = useLimit;
    }
}
