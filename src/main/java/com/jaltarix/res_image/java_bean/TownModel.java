/*
 * Serializable holder for one town String, set either by the one-argument constructor or later
 * through setTown.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 区县
 */
public class TownModel implements Serializable {

    private String town;

    public TownModel() {
    }

    public TownModel(String town) {
        this.town = town;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
