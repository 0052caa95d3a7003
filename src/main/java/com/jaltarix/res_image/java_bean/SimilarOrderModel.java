/*
 * Serializable entry for a similar order, holding stations, start time, name, headImg, two ids,
 * seatNum text and a double score, each set through a setter.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 相似订单
 */
public class SimilarOrderModel implements Serializable {

    private String endStation;
    private String headImg;
    /**
     * id and userId are separate Strings with no link enforced between them.
     */
    private String id;
    private String name;
    /**
     * score is a double that reads 0.0 when never set, so an unset score and a real score of zero
     * look the same.
     */
    private double score;
    /**
     * seatNum is a String, so numeric use needs parsing, which throws on null or non-numeric text.
     */
    private String seatNum;
    private String startStation;
    /**
     * startTime is kept as unparsed text.
     */
    private String startTime;
    private String userId;

    public SimilarOrderModel() {
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
