/*
 * String keys for the free-ride driver module's navigation data: a data payload, a getOn value and
 * an index.
 */
package com.elvatra.mvpframework.router_contact;

/**
 * 免费拼车组件化 联系key枚举
 */

public interface RouterFreeRideDriverContacts {
    String DATA = "data";
    String GET_ON = "getOn";
    String INDEX = "index";
}
