/*
 * Holds the fields of one invoice request as a mutable Serializable value object. The public
 * no-arg constructor leaves each field at its Java default, and a getter/setter pair per field
 * reads or replaces that field. No method validates, converts or links fields, so callers set
 * whatever values they need before passing the object on.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 开发票参数
 */
public class AddInvoiceBody implements Serializable {

    private String address;
    /**
     * createTime and passTime are kept as plain strings that nothing here parses, so any text,
     * including an empty one, is stored as given.
     */
    private String createTime;
    private String email;
    private String id;
    private String image;
    /**
     * isSend, status, trip and type are ints that default to 0, so an object whose setter was
     * never called cannot be told apart from one set to 0. No range is checked.
     */
    private int isSend;
    /**
     * money is a double, so it carries binary floating-point rounding (for example, 0.1 + 0.2
     * gives 0.30000000000000004), and it is 0.0 until set.
     */
    private double money;
    private String name;
    private String openBank;
    private String orderId;
    private String passTime;
    private String phone;
    private String remark;
    private int status;
    private String taxNum;
    private String title;
    private int trip;
    private int type;

    public AddInvoiceBody() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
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

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTrip() {
        return trip;
    }

    public void setTrip(int trip) {
        this.trip = trip;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
