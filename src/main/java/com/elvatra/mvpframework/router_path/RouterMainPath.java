/*
 * Route strings for the main module's screens, from login and phone binding to home, payment and
 * sharing, each "/main/app/" plus the activity name.
 */
package com.elvatra.mvpframework.router_path;

/**
 * 主模块组件化 模块下的跳转路径
 */

public class RouterMainPath {

    private final static String base = "/main/app/";
    /**
     * Fragment routes use the literal prefix "/main/app/fragment/", so BUS_FRAGMENT is
     * "/main/app/fragment/ShuttleBusFragment".
     */
    public interface Fragment {
        String fBase = "/main/app/fragment/";
        String BUS_FRAGMENT = fBase+"ShuttleBusFragment";
    }

    public final static String bindPhone = base+"BindPhoneActivity";
    public final static String bind_wx_hint = base+"BindWxHintActivity";
    public final static String login = base+"LoginActivity";
    public final static String home  = base+"HomeActivity";
    public final static String pay  = base+"PayActivity";
    public final static String SHARE  = base+"ShareActivity";
    public final static String SHARE_TRIP  = base+"ShareTripActivity";

    public final static String DRIVER_CARD_INFO = base + "DriverCarInfoActivity";

}
