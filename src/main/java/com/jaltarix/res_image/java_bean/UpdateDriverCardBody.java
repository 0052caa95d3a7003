/*
 * Mutable holder of five text values and one integer id, each with a plain getter and setter that
 * store and return the value unchanged, with no validation.
 */
package com.jaltarix.res_image.java_bean;

public class UpdateDriverCardBody {

    private String driverHold;
    private String driverLicense;
    private String driverLicenseNumder;
    /**
     * effectiveTiem and firstTime are kept as raw strings; no format is enforced here, so parsing
     * falls to callers.
     */
    private String effectiveTiem;
    private String firstTime;
    /**
     * Defaults to 0 until setId is called, so 0 cannot be told apart from an unset id.
     */
    private int id;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
