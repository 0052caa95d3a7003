/*
 * Carries the values of an order-creation request as private fields with matching get/set pairs
 * and no logic beyond storing and returning them. The give and meet options each use an int flag,
 * an int count and a double amount. The money and total fields sit beside them as independent
 * doubles. A static nested PassengerBean holds one passenger's name, phone, seats, money and
 * idCard. No setter validates or derives anything, so any rule about allowed values must be
 * enforced by whoever fills the object.
 */
package com.jaltarix.res_image.java_bean;

public class CreaterOrderBody {

    /**
     * Ints and doubles start at 0 and 0.0, so a count or amount that was never set reads the same
     * as one set to zero; Strings start as null.
     */
    private String busOrderId;
    private String couponUserId;

    private String upSiteId;
    /**
     * Each lonlat value is one opaque string, and no format is checked when it is set.
     */
    private String giveStartLonlat ;
    private String downSiteId ;
    private String meetCity;
    private String giveStartStation;
    private String giveCity;
    private String meetStartStation ;
    private String meetStartLonlat ;
    /**
     * isGive and isMeet are ints rather than booleans, so any int is accepted, and this class
     * gives no meaning to 0, 1 or any other value.
     */
    private int isGive;
    private int meetNum;
    private int isMeet;
    /**
     * Amounts are doubles, so sums built from them carry binary rounding; for example, 0.1 + 0.2
     * evaluates to 0.30000000000000004.
     */
    private double giveMoney ;
    private String planId;
    private double meetMoney;
    private int giveNum;
    /**
     * Held as a String rather than a number, so nothing here checks that it parses as minutes.
     */
    private String expectMeetMinutes;
    private String phone;
    private double money;
    private String remark;
    /**
     * Nothing here sums the amounts into total: setting money to 30.0 and giveMoney to 5.0 leaves
     * total at 0.0 until setTotal is called.
     */
    private double total;
    /**
     * The passenger is a single String, and no field of this class has the PassengerBean type.
     */
    private String passenger;

    /**
     * The standby contact and its phone are independent of phone, so setting one leaves the others
     * as they were.
     */
    private String standbyContact ;
    private String standbyContactPhone;

    public String getBusOrderId() {
        return busOrderId;
    }

    public void setBusOrderId(String busOrderId) {
        this.busOrderId = busOrderId;
    }

    public String getCouponUserId() {
        return couponUserId;
    }

    public void setCouponUserId(String couponUserId) {
        this.couponUserId = couponUserId;
    }

    public String getDownSiteId() {
        return downSiteId;
    }

    public void setDownSiteId(String downSiteId) {
        this.downSiteId = downSiteId;
    }

    public String getExpectMeetMinutes() {
        return expectMeetMinutes;
    }

    public void setExpectMeetMinutes(String expectMeetMinutes) {
        this.expectMeetMinutes = expectMeetMinutes;
    }

    public String getGiveCity() {
        return giveCity;
    }

    public void setGiveCity(String giveCity) {
        this.giveCity = giveCity;
    }

    public double getGiveMoney() {
        return giveMoney;
    }

    public void setGiveMoney(double giveMoney) {
        this.giveMoney = giveMoney;
    }

    public int getGiveNum() {
        return giveNum;
    }

    public void setGiveNum(int giveNum) {
        this.giveNum = giveNum;
    }

    public String getGiveStartLonlat() {
        return giveStartLonlat;
    }

    public void setGiveStartLonlat(String giveStartLonlat) {
        this.giveStartLonlat = giveStartLonlat;
    }

    public String getGiveStartStation() {
        return giveStartStation;
    }

    public void setGiveStartStation(String giveStartStation) {
        this.giveStartStation = giveStartStation;
    }

    public int getIsGive() {
        return isGive;
    }

    public void setIsGive(int isGive) {
        this.isGive = isGive;
    }

    public int getIsMeet() {
        return isMeet;
    }

    public void setIsMeet(int isMeet) {
        this.isMeet = isMeet;
    }

    public String getMeetCity() {
        return meetCity;
    }

    public void setMeetCity(String meetCity) {
        this.meetCity = meetCity;
    }

    public double getMeetMoney() {
        return meetMoney;
    }

    public void setMeetMoney(double meetMoney) {
        this.meetMoney = meetMoney;
    }

    public int getMeetNum() {
        return meetNum;
    }

    public void setMeetNum(int meetNum) {
        this.meetNum = meetNum;
    }

    public String getMeetStartLonlat() {
        return meetStartLonlat;
    }

    public void setMeetStartLonlat(String meetStartLonlat) {
        this.meetStartLonlat = meetStartLonlat;
    }

    public String getMeetStartStation() {
        return meetStartStation;
    }

    public void setMeetStartStation(String meetStartStation) {
        this.meetStartStation = meetStartStation;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getPassenger() {
        return passenger;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getUpSiteId() {
        return upSiteId;
    }

    public void setUpSiteId(String upSiteId) {
        this.upSiteId = upSiteId;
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
     * Static, so its instances carry no reference to an enclosing CreaterOrderBody and can be
     * built on their own as new CreaterOrderBody.PassengerBean().
     */
    public static class PassengerBean {

        private String passengerName;
        private String passengerPhone;
        /**
         * seats is text rather than a count, so it is not checked against any number.
         */
        private String seats;
        /**
         * This per-passenger money has no link to the outer class's money or total.
         */
        private double money;
        private String idCard;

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

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }
}
