/*
 * Holds a boolean flag and an openid string with plain accessors; the flag is false and openid
 * null until set.
 */
package com.jaltarix.res_image.java_bean;

/**
 * describe: 微信登陆信息
 */
public class WxLoginModel {

    /**
     * 是否已经绑定
     */
    private boolean toBind;

    public boolean isToBind() {
        return toBind;
    }

    public void setToBind(boolean toBind) {
        this.toBind = toBind;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    private String openid;
}
