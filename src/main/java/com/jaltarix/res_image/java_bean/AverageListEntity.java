/*
 * Holds one scoring record of creation time, score and user phone, all as Strings with
 * pass-through accessors.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 服务评分记录
 */
public class AverageListEntity implements Serializable {

    private String createTime;
    /**
     * Score kept as text, so averaging or comparing needs a parse by the caller; a null value is
     * returned unchanged.
     */
    private String fraction;
    private String userPhone;

    public AverageListEntity() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
