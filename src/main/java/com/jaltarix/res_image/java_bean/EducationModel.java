/*
 * Holds one selectable text item and exposes it through IWheelEntity, so getItemText and
 * getWheelText both read the same itemText field, and both return null until setItemText is
 * called.
 */
package com.jaltarix.res_image.java_bean;

import com.zyyoona7.wheel.IWheelEntity;

import java.io.Serializable;

/**
 * 学历选项
 */
public class EducationModel implements Serializable, IWheelEntity {

    private String itemText;

    public EducationModel() {
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    @Override
    public String getWheelText() {
        return itemText;
    }
}
