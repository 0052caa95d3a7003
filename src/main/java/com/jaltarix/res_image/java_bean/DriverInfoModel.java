/*
 * Holds a driver's car number, image address, name, phone and score behind pass-through accessors.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 司机信息
 */
public class DriverInfoModel implements Serializable {

    private String carNum;
    /**
     * The field keeps its spelling, so accessors are getHeardImg and setHeardImg; renaming it
     * renames both.
     */
    private String heardImg;
    private String name;
    private String phone;
    /**
     * Only numeric field, a double with no range check; it reads 0.0 when unset, which looks the
     * same as a real score of 0.
     */
    private double score;

    public DriverInfoModel() {
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getHeardImg() {
        return heardImg;
    }

    public void setHeardImg(String heardImg) {
        this.heardImg = heardImg;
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

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
