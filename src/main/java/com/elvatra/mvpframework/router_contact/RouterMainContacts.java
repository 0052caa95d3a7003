/*
 * Keys for values passed between main-module screens. The constant names are lower camel case and
 * each equals its own string, so orderId holds "orderId".
 */
package com.elvatra.mvpframework.router_contact;

/**
 * 主模块组件化 联系key枚举
 */

public interface RouterMainContacts {
    String isHome = "isHome";
    String reBook = "reBook";
    String elocation = "elocation";
    String slocation = "slocation";
    String time = "time";
    String num = "num";
    String data = "data";
    String index = "index";
    String code = "code";
    String name = "name";
    String money = "money";
    String isPay = "isPay";
    String orderNum = "orderNum";

    String orderId ="orderId";
    String payMoney ="payMoney";
}
