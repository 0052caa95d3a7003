/*
 * Carries the details of one bus order as plain getters and setters with no logic. Fields come in
 * two parallel sets for the meet and give legs (ongoing flag, driver details, order id and type,
 * count, address, refund flag, money) beside shared route, time, price and contact fields, plus a
 * list of passengers. The class and its nested passenger type are both Serializable, so the whole
 * tree can go through Java serialization provided the list given is itself a serializable
 * implementation such as ArrayList.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;
import java.util.List;

public class BusOrderDetailModel implements Serializable {

    /**
     * privacyStatus : 0
     * meetIsOngoing : false
     * giveIsOngoing : false
     * meetDriverHeadImg :
     * meetDriverPhone :
     * meetDriverName :
     * giveDriverHeadImg :
     * giveDriverPhone :
     * giveDriverName :
     * lineName : 深圳机场-龙华机场
     * startAddress : 深圳宝安国际机场T3航站楼
     * endAddress : 深圳宝安国际机场T3航站楼
     * startTime : 2020-02-02 00:00
     * busPriceTotal : 0.1
     * couponMoney : 0
     * meetNum : 7
     * meetAddress : 深圳宝安国际机场
     * meetOrderType : 1
     * meetBusOrderId : 345
     * meetBusOrderRefundFlag : false
     * giveBusOrderRefundFlag : false
     * giveBusOrderId : 0
     * giveOrderType : 0
     * giveNum : 0
     * giveAddress :
     * reallyMoney : 0.1
     * upSiteName : 深圳宝安国际机场T3航站楼
     * downSiteName : 深圳宝安国际机场T3航站楼
     * expireTime : 2020-02-01 14:21
     * expectArriveTime : 2020-02-02 00:00
     * orderNo : CZ6338229426278354945
     * meetMoney : 0.1
     * giveMoney : 0
     * orderType : 99
     * refundFlag : true
     * endorseFlag : false
     * code : 0
     * passengerList : []
     * standbyContact :
     * standbyContactPhone :
     */

    private int privacyStatus;
    /**
     * The meet and give flags are separate; in the sample both are false, and nothing here ties
     * them to the order ids or counts.
     */
    private boolean meetIsOngoing;
    private boolean giveIsOngoing;
    /**
     * The driver strings are empty in the sample, but an absent key leaves them null, because no
     * defaults are set here.
     */
    private String meetDriverHeadImg;
    private String meetDriverPhone;
    private String meetDriverName;
    private String giveDriverHeadImg;
    private String giveDriverPhone;
    private String giveDriverName;
    /**
     * lineName, startAddress and endAddress describe the route for the whole order, while
     * meetAddress and giveAddress belong to each leg.
     */
    private String lineName;
    private String startAddress;
    private String endAddress;
    /**
     * All times in this class are plain strings, formatted "yyyy-MM-dd HH:mm" in the sample;
     * nothing parses or validates them.
     */
    private String startTime;
    /**
     * Amounts are doubles, so a value such as 0.1 is a binary approximation and needs rounding
     * when summed or printed. In the sample busPriceTotal, meetMoney and reallyMoney are all 0.1
     * with couponMoney and giveMoney 0; the class computes no relation between them.
     */
    private double busPriceTotal;
    private double couponMoney;
    /**
     * Count for the meet leg, 7 in the sample, next to meetAddress and meetOrderType 1.
     */
    private int meetNum;
    private String meetAddress;
    private int meetOrderType;
    /**
     * In the sample the meet leg has id 345 while the give leg's id, count and type are all 0 and
     * its address is empty, which is how an unused leg looks in that data.
     */
    private int meetBusOrderId;
    /**
     * Per-leg refund flags sit beside the order-wide refundFlag and endorseFlag; in the sample the
     * leg flags are false while refundFlag is true, so they are read independently.
     */
    private boolean meetBusOrderRefundFlag;
    private boolean giveBusOrderRefundFlag;
    private int giveBusOrderId;
    private int giveOrderType;
    private int giveNum;
    private String giveAddress;
    private double reallyMoney;
    /**
     * The boarding and alighting site names are kept apart from startAddress and endAddress even
     * though the sample gives all four the same value.
     */
    private String upSiteName;
    private String downSiteName;
    private String expireTime;
    private String expectArriveTime;
    private String orderNo;
    private double meetMoney;
    private double giveMoney;
    /**
     * Stored as received; no constants for its values are defined here.
     */
    private int orderType;
    private boolean refundFlag;
    private boolean endorseFlag;
    /**
     * Held as a String although the sample shows a bare 0, so a check against it must compare with
     * "0" rather than an int.
     */
    private String code;
    /**
     * Backup contact name and phone, empty in the sample.
     */
    private String standbyContact;
    private String standbyContactPhone;
    /**
     * Empty in the sample; when the key is absent the field stays null, so callers should
     * null-check before iterating.
     */
    private List<PassengerListBean> passengerList;

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    /**
     * Boolean getters use the isX form, so bean-based mappers such as Jackson see this as the
     * property meetIsOngoing.
     */
    public boolean isMeetIsOngoing() {
        return meetIsOngoing;
    }

    public void setMeetIsOngoing(boolean meetIsOngoing) {
        this.meetIsOngoing = meetIsOngoing;
    }

    public boolean isGiveIsOngoing() {
        return giveIsOngoing;
    }

    public void setGiveIsOngoing(boolean giveIsOngoing) {
        this.giveIsOngoing = giveIsOngoing;
    }

    public String getMeetDriverHeadImg() {
        return meetDriverHeadImg;
    }

    public void setMeetDriverHeadImg(String meetDriverHeadImg) {
        this.meetDriverHeadImg = meetDriverHeadImg;
    }

    public String getMeetDriverPhone() {
        return meetDriverPhone;
    }

    public void setMeetDriverPhone(String meetDriverPhone) {
        this.meetDriverPhone = meetDriverPhone;
    }

    public String getMeetDriverName() {
        return meetDriverName;
    }

    public void setMeetDriverName(String meetDriverName) {
        this.meetDriverName = meetDriverName;
    }

    public String getGiveDriverHeadImg() {
        return giveDriverHeadImg;
    }

    public void setGiveDriverHeadImg(String giveDriverHeadImg) {
        this.giveDriverHeadImg = giveDriverHeadImg;
    }

    public String getGiveDriverPhone() {
        return giveDriverPhone;
    }

    public void setGiveDriverPhone(String giveDriverPhone) {
        this.giveDriverPhone = giveDriverPhone;
    }

    public String getGiveDriverName() {
        return giveDriverName;
    }

    public void setGiveDriverName(String giveDriverName) {
        this.giveDriverName = giveDriverName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public double getBusPriceTotal() {
        return busPriceTotal;
    }

    public void setBusPriceTotal(double busPriceTotal) {
        this.busPriceTotal = busPriceTotal;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getMeetNum() {
        return meetNum;
    }

    public void setMeetNum(int meetNum) {
        this.meetNum = meetNum;
    }

    public String getMeetAddress() {
        return meetAddress;
    }

    public void setMeetAddress(String meetAddress) {
        this.meetAddress = meetAddress;
    }

    public int getMeetOrderType() {
        return meetOrderType;
    }

    public void setMeetOrderType(int meetOrderType) {
        this.meetOrderType = meetOrderType;
    }

    public int getMeetBusOrderId() {
        return meetBusOrderId;
    }

    public void setMeetBusOrderId(int meetBusOrderId) {
        this.meetBusOrderId = meetBusOrderId;
    }

    public boolean isMeetBusOrderRefundFlag() {
        return meetBusOrderRefundFlag;
    }

    public void setMeetBusOrderRefundFlag(boolean meetBusOrderRefundFlag) {
        this.meetBusOrderRefundFlag = meetBusOrderRefundFlag;
    }

    public boolean isGiveBusOrderRefundFlag() {
        return giveBusOrderRefundFlag;
    }

    public void setGiveBusOrderRefundFlag(boolean giveBusOrderRefundFlag) {
        this.giveBusOrderRefundFlag = giveBusOrderRefundFlag;
    }

    public int getGiveBusOrderId() {
        return giveBusOrderId;
    }

    public void setGiveBusOrderId(int giveBusOrderId) {
        this.giveBusOrderId = giveBusOrderId;
    }

    public int getGiveOrderType() {
        return giveOrderType;
    }

    public void setGiveOrderType(int giveOrderType) {
        this.giveOrderType = giveOrderType;
    }

    public int getGiveNum() {
        return giveNum;
    }

    public void setGiveNum(int giveNum) {
        this.giveNum = giveNum;
    }

    public String getGiveAddress() {
        return giveAddress;
    }

    public void setGiveAddress(String giveAddress) {
        this.giveAddress = giveAddress;
    }

    public double getReallyMoney() {
        return reallyMoney;
    }

    public void setReallyMoney(double reallyMoney) {
        this.reallyMoney = reallyMoney;
    }

    public String getUpSiteName() {
        return upSiteName;
    }

    public void setUpSiteName(String upSiteName) {
        this.upSiteName = upSiteName;
    }

    public String getDownSiteName() {
        return downSiteName;
    }

    public void setDownSiteName(String downSiteName) {
        this.downSiteName = downSiteName;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(String expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getMeetMoney() {
        return meetMoney;
    }

    public void setMeetMoney(double meetMoney) {
        this.meetMoney = meetMoney;
    }

    public double getGiveMoney() {
        return giveMoney;
    }

    public void setGiveMoney(double giveMoney) {
        this.giveMoney = giveMoney;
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

    public boolean isEndorseFlag() {
        return endorseFlag;
    }

    public void setEndorseFlag(boolean endorseFlag) {
        this.endorseFlag = endorseFlag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public List<PassengerListBean> getPassengerList() {
        return passengerList;
    }

    public void setPassengerList(List<PassengerListBean> passengerList) {
        this.passengerList = passengerList;
    }

    public String getStandbyContact() {
        return standbyContact;
    }

    public void setStandbyContact(String standbyContact) {
        this.standbyContact = standbyContact;
    }

    public String getStandbyContactPhone() {
        return standbyContactPhone;
    }

    public void setStandbyContactPhone(String standbyContactPhone) {
        this.standbyContactPhone = standbyContactPhone;
    }

    /**
     * One passenger row within the order; the sample shows id, a seats display string, a money
     * amount and a ticketId.
     */
    public static class PassengerListBean implements Serializable {
        /**
         * id : 226
         * seats : 1号 无位
         * money : 0.05
         * ticketId : 325
         */

        private int id;
        /**
         * A display string describing the seat, not a number, so it cannot be used to index into a
         * seat grid.
         */
        private String seats;
        private double money;
        private int ticketId;
        /**
         * Name, phone and idCard are absent from the sample, so they are null unless the data
         * includes them.
         */
        private String passengerName;
        private String passengerPhone;
        private String idCard;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSeats() {
            return seats;
        }

        public void setSeats(String seats) {
            this.seats = seats;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getPassengerPhone() {
            return passengerPhone;
        }

        public void setPassengerPhone(String passengerPhone) {
            this.passengerPhone = passengerPhone;
        }

        public int getTicketId() {
            return ticketId;
        }

        public void setTicketId(int ticketId) {
            this.ticketId = ticketId;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }
}
