/*
 * Serializable vehicle record mixing String details such as brand, carNum, colour, owner,
 * vehicleCode and vehicleImg with int ids and an int yseNot. Each field is set through its own
 * setter, and the int fields read 0 when unset.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 车辆信息
 */
public class VehicleListBean implements Serializable {

    private String brand;
    /**
     * carNum uses the same name as in MyTripRideModel, and both beans hold it as a String.
     */
    private String carNum;
    private String colour;
    /**
     * driverId, id and userId are ints here, while other beans keep driverId and userId as
     * Strings, so matching across them needs a conversion.
     */
    private int driverId;
    /**
     * factoryTime is stored as unparsed text.
     */
    private String factoryTime;
    private int id;
    private String owner;
    private int userId;
    private String vehicleCode;
    private String vehicleImg;
    /**
     * yseNot is an int that reads 0 when never set; this class assigns no meaning to its values.
     */
    private int yseNot;

    public VehicleListBean() {
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getFactoryTime() {
        return factoryTime;
    }

    public void setFactoryTime(String factoryTime) {
        this.factoryTime = factoryTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getVehicleImg() {
        return vehicleImg;
    }

    public void setVehicleImg(String vehicleImg) {
        this.vehicleImg = vehicleImg;
    }

    public int getYseNot() {
        return yseNot;
    }

    public void setYseNot(int yseNot) {
        this.yseNot = yseNot;
    }
}
