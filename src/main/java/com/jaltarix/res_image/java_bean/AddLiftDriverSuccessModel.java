/*
 * Carries a single int id, 0 until set, which is read and replaced only through its getter and
 * setter.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 提交车主认证的返回结果
 */
public class AddLiftDriverSuccessModel implements Serializable {

    private int id;

    public AddLiftDriverSuccessModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
