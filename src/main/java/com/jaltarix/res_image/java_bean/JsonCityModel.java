/*
 * Serializable tree of a province name, its cities, and each city's list of area names, built
 * through setters.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省份及其城市、区县
 */
public class JsonCityModel implements Serializable {

    private String name;
    /**
     * cityList stays null until set, so code walking the tree must check it, and each CityBean's
     * area list, before iterating.
     */
    private List<CityBean> cityList;

    public JsonCityModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * Returns the same value as getName; here it is a plain method, not an interface override.
     */
    public String getPickerViewText() {
        return name;
    }

    /**
     * 城市及其区县
     */
    public static class CityBean implements Serializable {

        private String name;
        private List<String> area;

        public CityBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
