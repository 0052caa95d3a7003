/*
 * Serializable record of an int id, a name and a double unifiedPrice, each set through a setter.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 热门线路
 */
public class RouterSelectModel implements Serializable {

    private int id;
    private String name;
    /**
     * unifiedPrice is a double that reads 0.0 when never set, so a missing price shows as zero.
     */
    private double unifiedPrice;

    public RouterSelectModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getUnifiedPrice() {
        return unifiedPrice;
    }

    public void setUnifiedPrice(double unifiedPrice) {
        this.unifiedPrice = unifiedPrice;
    }
}
