/*
 * Wraps a single pictureAddress string with a getter and setter; the value stays null until set.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 轮播图
 */
public class BannerListModel implements Serializable {

    private String pictureAddress;

    public BannerListModel() {
    }

    public String getPictureAddress() {
        return pictureAddress;
    }

    public void setPictureAddress(String pictureAddress) {
        this.pictureAddress = pictureAddress;
    }
}
