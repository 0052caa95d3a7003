/*
 * Holds the int codes that tell bus events apart; a sender posts one of these codes and each
 * receiver compares it to decide whether the event is meant for it. The values run one after
 * another from 100110 to 100146 with no repeats, so a new type should take the next unused number
 * to keep every code unique.
 */
package com.elvatra.mvpframework.event;

/**
 *描述：总线类型
 */
public class XMyEventType {

    /**
     * Receivers match on the number alone, so changing a value here breaks every place that still
     * sends or expects the old one.
     */
    public static final int CALL_FINISH = 100110;//关闭所有页面
    public static final int CALL_Refresh = 100111;//刷新列表数据通知
    public static final int CALL_FINISH_Search = 100112;//关闭搜索页面
    public static final int CALL_FINISH_ShowSearch = 100113;//显示搜索内容，取消搜索页面
    public static final int CALL_MainActivity_CurrentItem_My = 100114;//MainActivity 修改当前选项卡 我
    public static final int CALL_MainActivity_CurrentItem_Home = 100115;//MainActivity 修改当前选项卡 首页
    public static final int CALL_CHOOSE_CONTACT = 100116;//选择联系人
    public static final int CALL_CHOOSE_RIDER = 100117;//选择乘车人
    /**
     * Receivers handling seat choice must tell this code apart from CALL_CHOOSE_RIDER_SEAT_FALSE,
     * since both report a chosen seat.
     */
    public static final int CALL_CHOOSE_RIDER_SEAT = 100118;//选择乘车人座位（座位座位已锁定完成）
    public static final int CALL_CHOOSE_COUPON = 100119;//选择优惠券
    public static final int CALL_CHOOSE_ADDRESS = 100120;//选择地址
    public static final int CALL_PAY_SUCCESS = 100121;//支付成功
    public static final int CALL_WX_LOGIN = 100122;//微信登录
    public static final int CALL_WX_PAY = 100123;//微信支付
    public static final int CALL_CHOOSE_TRIP = 100124;//选择出行方式
    public static final int CALL_RESTATE = 100125;//重置搜索状态
    public static final int CALL_Refresh_STATE = 100126;//刷新行程状态
    public static final int CALL_CHOOSE_SITE = 100127;//选择站点
    public static final int CALL_RETURN_TICKES = 100128;//返票刷新列表数据
    public static final int CALL_SELECT_RIDER = 100129;//选择乘车人列表刷新通知
    public static final int CALL_SELECT_FreeRide_Address = 100130;//选择免费接驳站点
    public static final int CALL_SAFE_SHARE_RIDE = 100131;//安全分享行程成功通知
    public static final int CALL_SELECT_TripList_Query_Data = 100132;//行程查询时选择乘车人、优惠券通知
    public static final int CALL_SELECT_ChooseScenicSpotModel = 100133;//选择精品景点己换乘点
    public static final int CALL_CHOOSE_LINE = 100134;//选择普通线路
    public static final int CALL_SELECT_AirportRailSiteEntity = 100135;//选择城郊轨道站点信息通知
    public static final int CALL_SELECT_AirportRail_AddressModel = 100136;//选择机场已定点地址信息通知
    public static final int CALL_CHOOSE_RIDER_SEAT_FALSE = 100137;//选择乘车人座位（座位没有锁定动作）
    public static final int CALL_Refresh_AddMsg = 100138;//刷新消息列表页数据
    public static final int CALL_SELECT_AroundPlay_AddressModel = 100139;//选择周边玩地址信息通知
    public static final int CALL_SELECT_AroundPlay_SiteEntity = 100140;//选择周边玩精品景点站点信息通知
    /**
     * Shares its comment with CALL_CHOOSE_RIDER and CALL_SELECT_RIDER_AIRPORT but has its own
     * code, so a receiver listening for one of them does not get the others.
     */
    public static final int CALL_SELECT_RIDER_AROUND = 100141;//选择乘车人
    public static final int CALL_SELECT_RIDER_AIRPORT = 100142;//选择乘车人
    /**
     * Each coupon variant has a separate code, so a coupon screen answers only the flow that asked
     * for it.
     */
    public static final int CALL_CHOOSE_COUPON_FREE = 100143;//选择优惠券
    public static final int CALL_CHOOSE_COUPON_FREE_DEVIRE = 100144;//选择乘坐免费班车领取
    public static final int CALL_CHOOSE_COUPON_AIR = 100145;//选择机场轨道领取优惠券
    public static final int CALL_CHOOSE_COUPON_AROUND = 100146;//选择周边玩领取优惠券
}
