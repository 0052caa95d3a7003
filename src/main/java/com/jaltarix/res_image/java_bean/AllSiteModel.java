/*
 * Holds a site with an int id, a latitude and longitude pair and a name, and exposes the name to
 * the pinyin index base class through getTarget.
 */
package com.jaltarix.res_image.java_bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 班车站点
 */
public class AllSiteModel extends BaseIndexPinyinBean implements Serializable {

    private int id;
    /**
     * Coordinates are plain doubles with no range check; an unset pair reads as 0.0, 0.0, which
     * cannot be told apart from a real point at that position.
     */
    private double latitude;
    private double longitude;
    private String name;

    public AllSiteModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name, which is null until set.
     */
    @Override
    public String getTarget() {
        return name;
    }
}
