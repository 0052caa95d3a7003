/*
 * A serializable bean of the signed-in user's login data: a no-argument constructor, a getter and
 * a setter for each field, and one nested driver record in freeInfo. It holds no logic. Each
 * accessor reads or writes its field unchanged, so the bean can be filled through its setters and
 * written out whole by Java serialization.
 */
package com.elvatra.mvpframework.entity;

import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;

import java.io.Serializable;

/**
 * 用户登录信息
 */
public class LoginModel implements Serializable {

    /**
     * Because LoginModel is Serializable, this nested type must stay Serializable too, or writing
     * a LoginModel with freeInfo set fails with NotSerializableException.
     */
    private DriverCardInfoUploadModel freeInfo;
    private String freeTideType;
    private String heardImg;
    /**
     * Numeric fields are primitives, so a value never set reads as 0 (and toBind as false), never
     * null; the String fields read as null.
     */
    private int id;
    /**
     * Some flags are kept as text (isFreeRide, privacyStatus) and others as int (isShowMoney,
     * status); compare each in its own type.
     */
    private String isFreeRide;
    private int isShowMoney;
    /**
     * The amount is kept as text exactly as it was set; parse it before doing any arithmetic.
     */
    private String money;
    private String name;
    private String openid;
    private String phone;
    private String privacyStatus;
    private int sex;
    private int status;
    private boolean toBind;
    private String token;
    private String uid;

    public LoginModel() {
    }

    public DriverCardInfoUploadModel getFreeInfo() {
        return freeInfo;
    }

    public void setFreeInfo(DriverCardInfoUploadModel freeInfo) {
        this.freeInfo = freeInfo;
    }

    public String getFreeTideType() {
        return freeTideType;
    }

    public void setFreeTideType(String freeTideType) {
        this.freeTideType = freeTideType;
    }

    public String getHeardImg() {
        return heardImg;
    }

    public void setHeardImg(String heardImg) {
        this.heardImg = heardImg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsFreeRide() {
        return isFreeRide;
    }

    public void setIsFreeRide(String isFreeRide) {
        this.isFreeRide = isFreeRide;
    }

    public int getIsShowMoney() {
        return isShowMoney;
    }

    public void setIsShowMoney(int isShowMoney) {
        this.isShowMoney = isShowMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(String privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This boolean getter follows the is-prefix convention, so bean tools see the property as
     * toBind.
     */
    public boolean isToBind() {
        return toBind;
    }

    public void setToBind(boolean toBind) {
        this.toBind = toBind;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
