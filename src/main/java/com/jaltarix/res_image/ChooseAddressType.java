/*
 * Lists the kinds of address a user can choose, each constant holding a string tag spelled the
 * same as the constant's own name.
 */
package com.jaltarix.res_image;

/**
 * 选择地址类型  
 */
public enum ChooseAddressType {
    /**
     * 接机
     */
    meetAddress("meetAddress"),
    /**
     * 送机
     */
    giveAddress("giveAddress"),
    /**
     * 接送
     */
    travel("travel"),
    /**
     * 接送来源地
     */
    airplane("airplane"),
    /**
     * 接送上车地
     */
    airplaneMeet("airplaneMeet"),
    /**
     * 接送下车地
     */
    airplaneGive("airplaneGive");

    private String mType;

    ChooseAddressType(String tpe) {
        mType = tpe;
    }

    /**
     * For every constant as declared, the returned tag equals name(), so either can be used to
     * match a stored value.
     */
    public String getmType() {
        return mType;
    }
}
