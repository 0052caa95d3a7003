/*
 * Holds only a name and returns it from getTarget, so the pinyin index base class works from the
 * name.
 */
package com.jaltarix.res_image.java_bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 车辆品牌型号
 */
public class CarModel extends BaseIndexPinyinBean implements Serializable {

    private String name;

    public CarModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null until setName runs.
     */
    @Override
    public String getTarget() {
        return name;
    }
}
