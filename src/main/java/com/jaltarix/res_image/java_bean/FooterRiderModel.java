/*
 * Holds seat money, a coupon kept both as an object and as an id with a message, start and end
 * sites, a total, and optional meet and give details with addresses and counts. Each setter writes
 * only its own field, so nothing keeps couponId, couponMsg and coupon in step, and totalMoney is
 * never derived from money.
 */
package com.jaltarix.res_image.java_bean;

/*
*   顺风车发布行程
* */
public class FooterRiderModel {
    /**
     * 座位费用总额
     */
    private double money;
    /**
     * 优惠券信息
     */
    private MyCouponModel coupon;
    private int couponId;
    private String couponMsg;
    /**
     * startSite and endSite share one declaration and both start as null.
     */
    private BusLineSiteModel startSite,endSite;
    /**
     * Changes only through setTotalMoney; with money at 40.0 and a coupon attached, it still reads
     * 0.0 until that setter runs.
     */
    private double totalMoney;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponMsg() {
        return couponMsg;
    }

    public void setCouponMsg(String couponMsg) {
        this.couponMsg = couponMsg;
    }

    /**
     * 是否可以见面
     */
    private boolean isMeet = false;

    /**
     * Under JavaBeans naming, this getter and setMeet expose a property called meet while the
     * field is isMeet, so field-based and accessor-based tools see different names; isGive works
     * the same way.
     */
    public boolean isMeet() {
        return isMeet;
    }

    public void setMeet(boolean meet) {
        isMeet = meet;
    }

    /**
     * 见面地点
     */
    private AddressModel meetAddress;

    public AddressModel getMeetAddress() {
        return meetAddress;
    }

    public void setMeetAddress(AddressModel meetAddress) {
        this.meetAddress = meetAddress;
    }

    /**
     * 见面人数
     */
    private int meetNum = 1;

    /**
     * meetNum starts at 1, so this returns 1 on a fresh instance even while isMeet is false.
     */
    public int getMeetNum() {
        return meetNum;
    }

    public void setMeetNum(int meetNum) {
        this.meetNum = meetNum;
    }

    /**
     * 是不是代送
     */
    private boolean isGive = false;

    public boolean isGive() {
        return isGive;
    }

    public void setGive(boolean give) {
        isGive = give;
    }

    /**
     * 代送地址
     */
    private AddressModel giveAddress;

    public AddressModel getGiveAddress() {
        return giveAddress;
    }

    public void setGiveAddress(AddressModel giveAddress) {
        this.giveAddress = giveAddress;
    }

    /**
     * 代送件数
     */
    private int giveNum = 1;

    /**
     * giveNum starts at 1, so this returns 1 on a fresh instance even while isGive is false.
     */
    public int getGiveNum() {
        return giveNum;
    }

    public void setGiveNum(int giveNum) {
        this.giveNum = giveNum;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public MyCouponModel getCoupon() {
        return coupon;
    }

    public void setCoupon(MyCouponModel coupon) {
        this.coupon = coupon;
    }

    public BusLineSiteModel getStartSite() {
        return startSite;
    }

    public void setStartSite(BusLineSiteModel startSite) {
        this.startSite = startSite;
    }

    public BusLineSiteModel getEndSite() {
        return endSite;
    }

    public void setEndSite(BusLineSiteModel endSite) {
        this.endSite = endSite;
    }
}
