/*
 * Route strings for the free-ride driver module. It is written as an interface, so every field is
 * implicitly public static final. Activity routes append a screen name to "/free_driver/app/".
 */
package com.elvatra.mvpframework.router_path;

/**
 * 免费司机模块 下的跳转路径
 */

public interface RouterFreeRideDriverPath {
    String base = "/free_driver/app/";

    /**
     * A member interface is implicitly static, so fragment routes are read as
     * RouterFreeRideDriverPath.FragmentPath.TRIP_CITY. Its fBase repeats base plus "fragment/" as
     * its own literal.
     */
    interface FragmentPath {
        String fBase = "/free_driver/app/fragment/";
        //行程列表
        String TRIP_CITY = fBase + "TripCityFragmnet";
        String TRIP_NEARBY = fBase + "TripNearbyFragmnet";
    }

    //主页
    String MAIN = base + "MainActivity";
    //筛选行程
    String SCREEN = base + "ScreenActivity";
    //添加车信息
    String ADD_CAR_INFO = base + "AddCarInfoActivity";
    //车信息列表
    String CAR_MSG_LIST = base + "CarMsgListActivity";
    //发布行程
    String PUBLISH_TRIP = base + "PublishTripActivity";
    //行程详情
    String TRIP_DETAIL = base + "TripDetailActivity";
    //车辆信息修改
    String UPDATE_CAR = base + "UpdateCarActivity";
    //接单行程详情
    String RECEIPT = base + "TripDetailReceiptActivity";
    //接收拼车司机订单详情
    String RECEIPT_CARPOOL = base + "TripDetailReceiptCarpoolActivity";
    //免费拼车司机行程列表
    String TRIP_LIST = base + "TripListActivity";
    //司机行程订单
    String MY_DRIVER_TRIP_ORDER = base+"MyDriverTripOrderActivity";
    //司机行程订单详情页
    String MY_DRIVER_TRIP_ORDER_DETAILS = base+"MyDriverTripOrderDetailsActivity";

    //评论订单
    String COMMENT_ORDER = base+"CommentOrderActivity";

}
