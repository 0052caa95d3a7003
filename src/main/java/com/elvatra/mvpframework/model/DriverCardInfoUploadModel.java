/*
 * A serializable bean of driver verification data, the type LoginModel holds in freeInfo. It has
 * fifteen String fields and two int fields, each with a plain getter and setter, plus a
 * no-argument constructor; it has no checks and no logic.
 */
package com.elvatra.mvpframework.model;

import java.io.Serializable;

/**
 * 顺风车车主认证信息
 */
public class DriverCardInfoUploadModel implements Serializable {

    private String carNum;
    private String driverHold;
    private String driverLicense;
    /**
     * The accessors follow this field's spelling, getDriverLicenseNumder and
     * setDriverLicenseNumder, so callers and any mapped key must use it as written.
     */
    private String driverLicenseNumder;
    private String education;
    /**
     * firstTime and termValidity are plain text; nothing here checks their format, so parse them
     * before comparing or sorting.
     */
    private String firstTime;
    private String headPortrait;
    /**
     * id and sex are primitives, so an unset value reads as 0 rather than null; a String field
     * reads as null until it is set.
     */
    private int id;
    /**
     * The four identity fields are independent; setting one never changes another.
     */
    private String identity;
    private String identityFront;
    private String identityHold;
    private String identitySide;
    private String name;
    private String phone;
    private String residentCity;
    private int sex;
    private String termValidity;

    /**
     * An explicit no-argument constructor, so the bean can be built empty and then filled field by
     * field through the setters.
     */
    public DriverCardInfoUploadModel() {
    }

    public String getCarNum() {
        // Getters return the stored value as set, with no default and no trimming; setters store
        // what they receive in the same way, null included.
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getDriverHold() {
        return driverHold;
    }

    public void setDriverHold(String driverHold) {
        this.driverHold = driverHold;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getDriverLicenseNumder() {
        return driverLicenseNumder;
    }

    public void setDriverLicenseNumder(String driverLicenseNumder) {
        this.driverLicenseNumder = driverLicenseNumder;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentityFront() {
        return identityFront;
    }

    public void setIdentityFront(String identityFront) {
        this.identityFront = identityFront;
    }

    public String getIdentityHold() {
        return identityHold;
    }

    public void setIdentityHold(String identityHold) {
        this.identityHold = identityHold;
    }

    public String getIdentitySide() {
        return identitySide;
    }

    public void setIdentitySide(String identitySide) {
        this.identitySide = identitySide;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getResidentCity() {
        return residentCity;
    }

    public void setResidentCity(String residentCity) {
        this.residentCity = residentCity;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTermValidity() {
        return termValidity;
    }

    public void setTermValidity(String termValidity) {
        this.termValidity = termValidity;
    }
}
