/*
 * Route strings for the free-ride module's screens, built by appending a screen name to the
 * private prefix "/free/app/".
 */
package com.elvatra.mvpframework.router_path;

/**
 * 免费拼车模块 下的跳转路径
 */

public class RouterFreeRidePath {

    private final static String base = "/free/app/";

    public interface FragmentPath {
        /**
         * Unlike the other modules, this fragment prefix is derived from base, so MSG_CONTENT is
         * "/free/app/fragment/msgContent" and follows any change to base.
         */
        String fBase = base + "fragment/";
        String MSG_CONTENT = fBase + "msgContent";
    }

    public final static String Order_DETAIL = base + "RouterFreeRidePath";
    public final static String PAY_DETAIL = base + "PayDetailActivity";
    public final static String message = base + "MessageActivity";
    public final static String charging = base + "ChargingActivity";
    public final static String whereto = base + "WheretoActivity";
    public final static String waitingforreceipt = base + "WaitingForReceiptActivity";
    public final static String chooseaddress = base + "ChooseaddressActivity";
    public final static String editotherriderinfo = base + "EditOtherRiderInfoActivity";
    //点评页面
    public final static String COMMENT_FREE_RIDE_DRIVER = base + "CommentFreeRideDriverActivity";
}
