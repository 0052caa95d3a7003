/*
 * Keys for values passed between shuttle-bus screens, covering riders, plans, sites, addresses,
 * orders and drivers.
 */
package com.elvatra.mvpframework.router_contact;

/**
 * 班车组件化 联系key枚举
 */

public interface RouterShuttleBusContacts {
    String IS_REAL_NAME = "isRealName";
    String NAME = "name";
    String PLAN_ID = "planId";
    String START_SITE = "startSite";
    String END_SITE = "endSite";
    String HOT_ID = "hotId";
    String EXIST_GIVE = "existGive";
    String EXIST_MEET = "existMeet";
    /**
     * IS_REBOOK ("isRebook") and REBOOK ("reBook") are separate keys, so a value put under one is
     * not found under the other.
     */
    String IS_REBOOK = "isRebook";

    String REBOOK = "reBook";

    String START_ADDRESS = "startAddress";
    String END_ADDRESS = "endAddress";

    String DATA = "data";
    String TIME = "time";
    String TITLE = "title";
    String ID = "id";
    String PLAN_DATE = "planDate";

    String POSITION = "position";
    String UP_SITEID = "upSiteId";
    String DOWN_SITEID = "downSiteId";

    String DETAIL = "detail";
    String ORDER_ID = "orderId";
    String DRIVER_ID = "driverId";
}
