/*
 * Serializable list entry with an airportrailId, areaScope and name, where name serves both as the
 * BaseIndexPinyinBean target and as the wheel text.
 */
package com.jaltarix.res_image.java_bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.zyyoona7.wheel.IWheelEntity;

import java.io.Serializable;

/**
 * 周边游的机场高铁站点
 */
public class TravelAirListEntity extends BaseIndexPinyinBean implements Serializable, IWheelEntity {

    private String airportrailId;
    private String areaScope;
    private String name;

    public TravelAirListEntity() {
    }

    public String getAirportrailId() {
        return airportrailId;
    }

    public void setAirportrailId(String airportrailId) {
        this.airportrailId = airportrailId;
    }

    public String getAreaScope() {
        return areaScope;
    }

    public void setAreaScope(String areaScope) {
        this.areaScope = areaScope;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getTarget returns name, so a null name gives a null target for BaseIndexPinyinBean; set name
     * before the entry is indexed.
     */
    @Override
    public String getTarget() {
        return name;
    }

    /**
     * The wheel text and the index target read the same field, so changing name changes both.
     */
    @Override
    public String getWheelText() {
        return name;
    }
}
