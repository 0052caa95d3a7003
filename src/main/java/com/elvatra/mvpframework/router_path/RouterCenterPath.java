/*
 * Route strings for the center module's activities and fragments, each formed by appending a
 * screen name to a fixed prefix, so SETTING is "/center/module/SettingActivity". Every prefix and
 * route is a final String built from literals, which makes them compile-time constants copied into
 * calling classes. Those classes must be recompiled after a value here changes.
 */
package com.elvatra.mvpframework.router_path;

/**
 * 中心模块组件化 模块下的跳转路径
 */

public class RouterCenterPath {

    /**
     * Private prefix for activity routes; callers only see the finished strings.
     */
    private final static String base = "/center/module/";
    /**
     * Fragment routes sit under their own prefix, written as a literal equal to base +
     * "fragment/", so editing base does not move them.
     */
    public static class FragmentPath {
        private final static String fBase = "/center/module/fragment/";
        /**
         * Resolves to "/center/module/fragment/MyTripFragFragment".
         */
        public final static String MY_TRIP_FRAG = fBase+"MyTripFragFragment";
        public final static String MY_TRIP_SHUTTLE_BUS = fBase+"MyTripShuttleBusFragment";
        public final static String MY_TRIP_FREE_RIDE = fBase+"MyTripFreeRideFragment";
    }
    public final static String SETTING = base+"SettingActivity";
    public final static String ADD_CONTACTS = base+"AddContactsActivity";
    public final static String ADD_MSG = base+"AddMsgActivity";
    public final static String UPDATE_MSG = base+"UpdateMsgActivity";
    public final static String CONTACTS_LIST = base+"ContactsListActivity";
    public final static String WRITE_INVOICE =  base+"WriteInvoiceActivity";
    public final static String INVOICE =  base+"InvoiceActivity";
    public final static String MY_INVOICE =  base+"MyInvoiceActivity";
    /**
     * MY_TRIP is the activity route; the my-trip fragments are reached through FragmentPath
     * instead.
     */
    public final static String MY_TRIP =  base+"MyTripActivity";
    public final static String MY_WALLET = base+"MyWalletActivity";
    public final static String BILL_LIST = base+"BillListActivity";
    public final static String INVOICE_TRIP = base+"InvoiceTripActivity";
    public final static String MY_MONEY =  base+"MyMoneyActivity";
    public final static String CHOOSE_SITE = base+"ChooseSiteActivity";
    public final static String COMMENT_DRIVER =  base+"CommentDriverActivity";
    public final static String CHOOSE_PAY =  base+"ChoosePayActivity";
    public final static String CAR_MSG =  base+"CarMsgActivity";
    public final static String BASE_MSG =  base+"BaseMsgActivity";
    public final static String BRAND_MODEL =  base+"BrandModelActivity";
    public final static String USER_GUIDE =  base+"UserGuideActivity";
    public final static String MY_COUPON =  base+"MyCouponActivity";
    public final static String CHANGE_PHONE =  base+"ChangePhoneActivity";
    public final static String INVOICE_DETAIL =  base+"InvoiceDetailActivity";
    public final static String FEEDBACK  =  base+"FeedbackActivity";
    public final static String COUPON_LIST  =  base+"CouponListActivity";
    public final static String INVOICE_CHOOSE_TRIP  =  base+"InvoiceChooseTripActivity";
    public final static String SERVICE_RULE = base+"ServiceRuleActivity";
    public final static String CONTACT_US = base+"ContactUsActivity";
    public final static String SAFETY_CENTER = base+"SafetyCenterActivity";
    public final static String COUPON_RULE = base+"CouponRuleActivity";
    public final static String SHARE_COURTESY_REGISTER = base+"ShareCourtesyRegisterActivity";
    public final static String MORE_CONTENT =  base+"MoreContentActivity";
    public final static String SERVICE_STAR =  base+"ServiceStarActivity";

    public final static String RESULT_HINT = base+"ResultHintctivity";


    /**
     * The order detail routes share the activity prefix. The running, finished and shuttle-bus
     * variants differ only in the screen name, as in "/center/module/OrderFinishDetailActivity".
     */
    public final static String MY_TRIP_DETAIL_RUNNING = base+"OrderRunningDetailActivity";
    public final static String MY_TRIP_DETAIL_FINISH = base+"OrderFinishDetailActivity";
    public final static String MY_TRIP_DETAIL_SHUTTLE_BUS_ORDER = base+"ShuttleBusOrderDetailActivity";
}
