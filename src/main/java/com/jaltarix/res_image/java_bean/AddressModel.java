/*
 * Mutable Serializable bean holding address text, a city, an AMap LatLng position and three
 * numbers, each reached only through its own getter and setter.
 */
package com.jaltarix.res_image.java_bean;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * 地址
 */
public class AddressModel implements Serializable {

    private String addRess;
    private String city;
    /**
     * distance and money are doubles and duration is a long, all 0 until set, and no method
     * derives one from another or from latLng.
     */
    private double distance;
    private long duration;
    /**
     * The LatLng object is stored and returned as the same reference, and it stays null until
     * setLatLng is called.
     */
    private LatLng latLng;
    private double money;

    public AddressModel() {
    }

    public String getAddRess() {
        return addRess;
    }

    public void setAddRess(String addRess) {
        this.addRess = addRess;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
