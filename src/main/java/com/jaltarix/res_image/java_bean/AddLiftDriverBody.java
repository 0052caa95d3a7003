/*
 * Gathers the values of one submission as a mutable Serializable bean. Every field but userId is a
 * String, null until its setter runs, and the public no-arg constructor sets nothing. Getters and
 * setters only read and overwrite their own field. No method checks that required values are
 * present, checks formats or ties fields together, so the caller fills the object and decides when
 * it is complete.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 车主认证提交参数
 */
public class AddLiftDriverBody implements Serializable {

    /**
     * driverHold, driverLicense, drivingHold, drivingLicense, headPortrait and the identity fields
     * are plain strings: the class stores whatever text it is given and never reads, loads or
     * checks it.
     */
    private String driverHold;
    private String driverLicense;
    /**
     * driverLicenseNumder here and effectiveTiem below have the same spelling in the field, its
     * getter and its setter, so renaming one means renaming all three together.
     */
    private String driverLicenseNumder;
    private String drivingHold;
    private String drivingLicense;
    private String education;
    /**
     * effectiveTiem, firstTime and termValidity are stored as text, not dates, and nothing parses
     * or compares them, so any format is kept as given.
     */
    private String effectiveTiem;
    private String firstTime;
    private String headPortrait;
    /**
     * idType and sex accept any string, and no list of allowed values is checked here.
     */
    private String idType;
    private String identity;
    private String identityFront;
    private String identityHold;
    private String identitySide;
    private String name;
    private String quasiDriving;
    private String receiveType;
    private String residentCity;
    private String sex;
    private String sid;
    private String termValidity;
    /**
     * userId is an int, so an unset object reports 0, and values beyond Integer.MAX_VALUE cannot
     * be stored.
     */
    private int userId;

    public AddLiftDriverBody() {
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

    public String getDrivingHold() {
        return drivingHold;
    }

    public void setDrivingHold(String drivingHold) {
        this.drivingHold = drivingHold;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEffectiveTiem() {
        return effectiveTiem;
    }

    public void setEffectiveTiem(String effectiveTiem) {
        this.effectiveTiem = effectiveTiem;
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

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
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

    public String getQuasiDriving() {
        return quasiDriving;
    }

    public void setQuasiDriving(String quasiDriving) {
        this.quasiDriving = quasiDriving;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public String getResidentCity() {
        return residentCity;
    }

    public void setResidentCity(String residentCity) {
        this.residentCity = residentCity;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTermValidity() {
        return termValidity;
    }

    public void setTermValidity(String termValidity) {
        this.termValidity = termValidity;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
