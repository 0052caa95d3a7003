/*
 * Describes one entry by id, name, seatNum and weight, all kept as text, and gives only the name
 * to the pinyin index base class through getTarget.
 */
package com.jaltarix.res_image.java_bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 机场高铁车型
 */
public class AirportRailVehicleModelListEntity extends BaseIndexPinyinBean implements Serializable {

    private String id;
    private String name;
    /**
     * Seat count is kept as a String, so numeric use needs a parse by the caller; the class never
     * checks its content.
     */
    private String seatNum;
    private String weight;

    public AirportRailVehicleModelListEntity() {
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

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Only the name is returned here, so seatNum and weight have no effect on what the index base
     * class receives.
     */
    @Override
    public String getTarget() {
        return name;
    }
}
