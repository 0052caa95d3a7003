/*
 * String keys for values handed between free-ride screens, such as an id, the give and meet
 * addresses and a lat/lon pair.
 */
package com.elvatra.mvpframework.router_contact;

/**
 * 免费拼车组件化 联系key枚举
 */

public interface RouterFreeRideContacts {
    String ID = "id";
    String GIVE_ADDRESS = "giveAddress";
    String MEET_ADDRESS = "meetAddress";
    String IS_GONE = "isGone";
    String LAT = "lat";
    String LON = "lon";
    String TYPE = "type";
}
