/*
 * Has no fields, so each instance carries no data beyond its type.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 当前版本信息
 */
public class CurrentVersionModel implements Serializable {

    public CurrentVersionModel() {
    }
}
