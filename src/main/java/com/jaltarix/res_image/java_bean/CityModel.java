/*
 * Holds a city name and a list of towns, and returns the city from getTarget so the pinyin index
 * base class works from it.
 */
package com.jaltarix.res_image.java_bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市及其下属区县
 */
public class CityModel extends BaseIndexPinyinBean implements Serializable {

    private String city;
    /**
     * Stored and returned by reference, null until set.
     */
    private List<TownModel> towns;

    public CityModel() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<TownModel> getTowns() {
        return towns;
    }

    public void setTowns(List<TownModel> towns) {
        this.towns = towns;
    }

    /**
     * Returns city, null until setCity runs.
     */
    @Override
    public String getTarget() {
        return city;
    }
}
