/*
 * Serializable type with no fields; instances carry no data.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 用户角色
 */
public class RoleListBean implements Serializable {

    public RoleListBean() {
    }
}
