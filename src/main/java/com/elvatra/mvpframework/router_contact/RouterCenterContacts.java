/*
 * Collects the string keys the center module uses to name values passed between its screens and
 * components. Interface fields are implicitly public static final, so each one is read as
 * RouterCenterContacts.NAME and inlined as a constant into the classes that use it.
 */
package com.elvatra.mvpframework.router_contact;

/**
 * 业主中心组件化 联系key枚举
 */

public interface RouterCenterContacts {

    String TYPE = "type";
    String CODE = "code";
    String ADDRESS = "address";
    String MOBILE = "mobile";
    String NAME = "name";
    String ACCOUNT = "account";
    String DESCRIBE = "describe";
    String DATA = "data";
    String CONTENT = "content";
    String isHome = "isHome";
    String START_SITE = "startSite";
    String END_SITE = "endSite";
    String TITLE = "title";
    String PLAN_ID = "planId";
    String TIME = "time";
    String EXIST_GIVE = "existGive";
    String EXIST_MEET = "existMeet";
    String IS_PAY = "isPay";
    String IS_CHOOSE = "isChoose";
    String ID = "id";
    String REMARK = "remark";
    String IS_PAY_TYPE = "isPayType";
    String SHARE_TYPE = "shareType";
    String DRIVER_ID = "driverId";
    String INDEX = "index";
    String MONEY = "money";
    /**
     * Keys are case-sensitive, so "rebook" here and "reBook" in RouterMainContacts and
     * RouterShuttleBusContacts name different entries.
     */
    String REBOOK = "rebook";
    String IS_REAL_NAME = "isRealName";
    String IS_INVOICEE_HINT = "isInvoiceeHint";
    String IS_BUS = "isBus";
    String ORDER_NUM = "orderNum";
}
