/*
 * Mutable, serializable data holder with no logic: private fields of ints, strings, untyped Object
 * values and three lists of BusLineSiteModel, each reached only through a getter and setter pair.
 * Setters store the argument as given and getters hand it back, with no validation, conversion or
 * copying, so callers decide every value's meaning and format. Unset int fields read as 0 and
 * reference fields as null. Nothing links one field to another, so whoever fills the object must
 * keep related values consistent, such as ticket counts or site lists.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Uses Java's default serialization with no declared serialVersionUID, so the runtime derives one
 * from the class shape. Adding, removing or retyping a field makes previously serialized instances
 * fail to deserialize. No equals or hashCode is defined, so two instances with identical values
 * compare unequal.
 */
public class RouterLineModel implements Serializable {

    /**
     * Plain int flag like existGive below; no allowed range is enforced, and an unset value reads
     * as 0.
     */
    private int existMeet;
    private int existGive;
    /**
     * 线路最小价格
     */
    private String minPrice;
    /**
     * 停运时间
     */
    private String stopTime;
    /**
     * 是否实名制(0:否  1:是)
     */
    private int isRealName;
    /**
     * Identifiers here are ints while fleetId and lineId further down are Strings; the class does
     * no conversion between the two forms.
     */
    private int id;
    private int shiftId;
    private String createBy;
    private String createTime;
    private String updateBy;
    private String updateTime;
    private String planDate;
    private int status;
    /**
     * Both counts are independent ints: nothing stops remainingTicketNum from exceeding ticketNum
     * or going negative, so any such check belongs to the caller.
     */
    private int ticketNum;
    private int remainingTicketNum;
    /**
     * Prices, like minPrice above, are held as text rather than numbers, so arithmetic or
     * comparison needs parsing first; a null or non-numeric value would make that parsing fail.
     */
    private String unifiedPrice;
    private int driverId;
    private String contacts;
    private String spareContacts;
    private int model;
    private int isSendMessage;
    /**
     * Typed as Object, like idList, currentOrHistory, lineCondition and busLineSitePrices below:
     * any value is accepted, and readers must check its runtime type with instanceof before
     * casting.
     */
    private Object checkerIdList;
    private Object checkerList;
    private String driverName;
    private String driverPhone;
    private String carNum;
    private String fleetName;
    private String seatNum;
    /**
     * Times are stored as strings with no format enforced; comparing them as text only orders them
     * correctly if every writer uses the same fixed-width format.
     */
    private String startTime;
    private String endTime;
    private Object idList;
    private Object currentOrHistory;
    private Object lineCondition;
    private String checkerName;
    private String shiftStartTime;
    private String fleetId;
    private String shiftNumber;
    private String lineName;
    private Object busLineSitePrices;
    private String lineId;
    /**
     * The up and down site lists, and lineSiteRelationList below, are separate references; the
     * class never derives one from another, so updating one leaves the others as they were.
     */
    private List<BusLineSiteModel> busLineUpSites;
    private List<BusLineSiteModel> busLineDownSites;
    private String startAddress;
    private String endAddress;
    private List<BusLineSiteModel> lineSiteRelationList;
    /**
     * 是否开始
     */
    private int isStart;
    /**
     * 是否结束
     */
    private int isEnd;

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getExistMeet() {
        return existMeet;
    }

    public void setExistMeet(int existMeet) {
        this.existMeet = existMeet;
    }

    public int getExistGive() {
        return existGive;
    }

    public void setExistGive(int existGive) {
        this.existGive = existGive;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShiftId(int shiftId) {
        this.shiftId = shiftId;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setRemainingTicketNum(int remainingTicketNum) {
        this.remainingTicketNum = remainingTicketNum;
    }

    public void setUnifiedPrice(String unifiedPrice) {
        this.unifiedPrice = unifiedPrice;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setSpareContacts(String spareContacts) {
        this.spareContacts = spareContacts;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setIsSendMessage(int isSendMessage) {
        this.isSendMessage = isSendMessage;
    }

    public void setCheckerIdList(Object checkerIdList) {
        this.checkerIdList = checkerIdList;
    }

    public void setCheckerList(Object checkerList) {
        this.checkerList = checkerList;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIdList(Object idList) {
        this.idList = idList;
    }

    public void setCurrentOrHistory(Object currentOrHistory) {
        this.currentOrHistory = currentOrHistory;
    }

    public void setLineCondition(Object lineCondition) {
        this.lineCondition = lineCondition;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    public void setShiftStartTime(String shiftStartTime) {
        this.shiftStartTime = shiftStartTime;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public void setShiftNumber(String shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setBusLineSitePrices(Object busLineSitePrices) {
        this.busLineSitePrices = busLineSitePrices;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list through
     * either side are visible in this object.
     */
    public void setBusLineUpSites(List<BusLineSiteModel> busLineUpSites) {
        this.busLineUpSites = busLineUpSites;
    }

    public void setBusLineDownSites(List<BusLineSiteModel> busLineDownSites) {
        this.busLineDownSites = busLineDownSites;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setLineSiteRelationList(List<BusLineSiteModel> lineSiteRelationList) {
        this.lineSiteRelationList = lineSiteRelationList;
    }

    public int getId() {
        return id;
    }

    public int getShiftId() {
        return shiftId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getUpdateBy() {
        return updateBy;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public String getPlanDate() {
        return planDate;
    }

    public int getStatus() {
        return status;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public int getRemainingTicketNum() {
        return remainingTicketNum;
    }

    public String getUnifiedPrice() {
        return unifiedPrice;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getContacts() {
        return contacts;
    }

    public String getSpareContacts() {
        return spareContacts;
    }

    public int getModel() {
        return model;
    }

    public int getIsSendMessage() {
        return isSendMessage;
    }

    public Object getCheckerIdList() {
        return checkerIdList;
    }

    public Object getCheckerList() {
        return checkerList;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getFleetName() {
        return fleetName;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Object getIdList() {
        return idList;
    }

    public Object getCurrentOrHistory() {
        return currentOrHistory;
    }

    public Object getLineCondition() {
        return lineCondition;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public String getShiftStartTime() {
        return shiftStartTime;
    }

    public String getFleetId() {
        return fleetId;
    }

    public String getShiftNumber() {
        return shiftNumber;
    }

    public String getLineName() {
        return lineName;
    }

    public Object getBusLineSitePrices() {
        return busLineSitePrices;
    }

    public String getLineId() {
        return lineId;
    }

    /**
     * Returns the stored list reference, which is null if never set; callers iterating it must
     * check for null first, and edits through it change this object's state.
     */
    public List<BusLineSiteModel> getBusLineUpSites() {
        return busLineUpSites;
    }

    public List<BusLineSiteModel> getBusLineDownSites() {
        return busLineDownSites;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    /**
     * Same sharing rules as the other list getters: null until set, and returns the live list
     * rather than a copy.
     */
    public List<BusLineSiteModel> getLineSiteRelationList() {
        return lineSiteRelationList;
    }

    public int getIsStart() {
        return isStart;
    }

    /**
     * Any int is stored unchanged; no check ties isStart to isEnd, so both may be set at once.
     */
    public void setIsStart(int isStart) {
        this.isStart = isStart;
    }

    public int getIsEnd() {
        return isEnd;
    }

    /**
     * Like the other int flags, 0 is both the default and a settable value, so an unset isEnd
     * cannot be told apart from one set to 0.
     */
    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }
}
