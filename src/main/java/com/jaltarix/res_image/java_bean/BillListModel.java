/*
 * Holds one bill line: creation time, payer phone and name, two amounts and two int type codes,
 * all behind pass-through accessors that neither check nor derive anything.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 账单明细
 */
public class BillListModel implements Serializable {

    private String createTime;
    private String draweePhone;
    private String draweeUserName;
    /**
     * Kept apart from orderMoney; nothing here relates the two, so a line can carry an amount that
     * differs from its order's amount.
     */
    private double money;
    private double orderMoney;
    /**
     * orderType and type are separate raw ints with no constants here. Both read 0 when never set,
     * which a caller cannot tell from an explicit 0.
     */
    private int orderType;
    private int type;

    public BillListModel() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDraweePhone() {
        return draweePhone;
    }

    public void setDraweePhone(String draweePhone) {
        this.draweePhone = draweePhone;
    }

    public String getDraweeUserName() {
        return draweeUserName;
    }

    public void setDraweeUserName(String draweeUserName) {
        this.draweeUserName = draweeUserName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
