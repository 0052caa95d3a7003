/*
 * Serializable trip record with route, times, two int status fields and a nested list of LiftOrder
 * entries, each describing one order on the trip. The outer record and each LiftOrder are filled
 * through setters, and setLiftOrderList stores the list it is given by reference, so later changes
 * to that list show through getLiftOrderList.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车主行程
 */
public class MyDriverTripOrderEntity implements Serializable {

    /**
     * completeTime and startTime are Strings that nothing here parses.
     */
    private String completeTime;
    private String endStation;
    private String id;
    /**
     * liftOrderList is null until set, and whatever list the setter receives, empty included, is
     * kept as-is, so readers must handle both null and empty.
     */
    private List<LiftOrder> liftOrderList;
    /**
     * privacyStatus and status are ints that read 0 when never set; this class gives no meaning to
     * their values.
     */
    private int privacyStatus;
    private String startStation;
    private String startTime;
    private int status;

    public MyDriverTripOrderEntity() {
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<LiftOrder> getLiftOrderList() {
        return liftOrderList;
    }

    public void setLiftOrderList(List<LiftOrder> liftOrderList) {
        this.liftOrderList = liftOrderList;
    }

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 行程中的乘客订单
     */
    public static class LiftOrder implements Serializable {

        /**
         * average is a double that reads 0.0 when never set; nothing in this class computes it.
         */
        private double average;
        /**
         * callStatus is an int that reads 0 when never set; its values are assigned and read
         * outside this class.
         */
        private int callStatus;
        /**
         * contactPhone and phone are separate Strings with no link kept between them.
         */
        private String contactPhone;
        private String headPortrait;
        private String id;
        private String phone;
        private String setOutStartTime;
        /**
         * userId and id are distinct String fields, and the outer trip record carries its own id
         * as well.
         */
        private String userId;

        public LiftOrder() {
        }

        public double getAverage() {
            return average;
        }

        public void setAverage(double average) {
            this.average = average;
        }

        public int getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(int callStatus) {
            this.callStatus = callStatus;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSetOutStartTime() {
            return setOutStartTime;
        }

        public void setSetOutStartTime(String setOutStartTime) {
            this.setOutStartTime = setOutStartTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
