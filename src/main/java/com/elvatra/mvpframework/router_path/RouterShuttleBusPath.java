/*
 * Route strings for the shuttle-bus module, covering address, line, rider, city, site and coupon
 * selection. Each activity route is "/ShuttleBus/" plus the screen name.
 */
package com.elvatra.mvpframework.router_path;

/**
 * 班车模块 下的跳转路径
 */

public class RouterShuttleBusPath {

    private final static String base = "/ShuttleBus/";

    /**
     * A nested interface, so its fields are public static final and read as
     * RouterShuttleBusPath.fragment.ROUTER_SELECT.
     */
    public interface fragment {
        String fBase = "/ShuttleBus/fragment/";
        /**
         * Resolves to "/ShuttleBus/fragment/RouterSelectFragment", which differs from the
         * router_select activity route "/ShuttleBus/RouterSelectActivity".
         */
        String ROUTER_SELECT = fBase + "RouterSelectFragment";
    }

    //上车点
    public final static String CHOOSE_ADDRESS = base + "ChooseAddressActivity";
    //下车点
    public final static String CHOOSE_ADDRESS_BUS = base + "BusChooseAddressActivity";
    //选择线路
    public final static String CHOOSE_LINE = base + "ChooseLineActivity";
    //选择乘车人
    public final static String ADD_RIDER = base + "AddRiderActivity";
    //选择、添加乘车人列表
    public final static String ADD_RIDER_LIST = base + "AddRiderListActivity";
    //添加新乘车人
    public final static String ADD_RIDER_NEW = base + "AddNewRiderActivity";
    //选择班车线路搜索
    public final static String line_search = base + "LineSearchActivity";
    //选择城市
    public final static String city_choose = base + "CityChooseActivity";
    //选择站点
    public final static String SITE_SELECT = base + "SiteSelectActivity";
    //选择优惠卷
    public final static String CHOOSE_COUPON = base  + "ChooseCouponActivity";

    // 快捷线路-----
    //选择线路页面
    public final static String router_select = base + "RouterSelectActivity";
    // 快捷线路-----

}
