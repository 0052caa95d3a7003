/*
 * Registers the "center" route group: loadInto adds one RouteMeta per screen to the atlas map it
 * receives, keyed by route path. There are thirty-seven activity routes and three fragment routes.
 * Each entry gives the destination class, a lower-cased path, the group, and either null or a map
 * from parameter name to type code. The router reads these entries at navigation time to locate
 * the class and convert the parameters supplied for it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltarix.center_module.ui.activity.add_contacts.AddContactsActivity;
import com.jaltarix.center_module.ui.activity.add_msg.AddMsgActivity;
import com.jaltarix.center_module.ui.activity.base_msg.BaseMsgActivity;
import com.jaltarix.center_module.ui.activity.billList.BillListActivity;
import com.jaltarix.center_module.ui.activity.brand_model.BrandModelActivity;
import com.jaltarix.center_module.ui.activity.car_msg.CarMsgActivity;
import com.jaltarix.center_module.ui.activity.changePhone.ChangePhoneActivity;
import com.jaltarix.center_module.ui.activity.chooseSite.ChooseSiteActivity;
import com.jaltarix.center_module.ui.activity.choose_pay.ChoosePayActivity;
import com.jaltarix.center_module.ui.activity.comment_driver.CommentDriverActivity;
import com.jaltarix.center_module.ui.activity.contactUs.ContactUsActivity;
import com.jaltarix.center_module.ui.activity.contacts_list.ContactsListActivity;
import com.jaltarix.center_module.ui.activity.couponList.CouponListActivity;
import com.jaltarix.center_module.ui.activity.coupon_rule.CouponRuleActivity;
import com.jaltarix.center_module.ui.activity.feedback.FeedbackActivity;
import com.jaltarix.center_module.ui.activity.invoice.InvoiceActivity;
import com.jaltarix.center_module.ui.activity.invoice_choose_trip.InvoiceChooseTripActivity;
import com.jaltarix.center_module.ui.activity.invoice_detail.InvoiceDetailActivity;
import com.jaltarix.center_module.ui.activity.invoice_trip.InvoiceTripActivity;
import com.jaltarix.center_module.ui.activity.myMoney.MyMoneyActivity;
import com.jaltarix.center_module.ui.activity.my_coupon.MyCouponActivity;
import com.jaltarix.center_module.ui.activity.my_invoice.MyInvoiceActivity;
import com.jaltarix.center_module.ui.activity.my_trip.MyTripActivity;
import com.jaltarix.center_module.ui.activity.my_trip_detail.free_ride.finish.OrderFinishDetailActivity;
import com.jaltarix.center_module.ui.activity.my_trip_detail.free_ride.running.OrderRunningDetailActivity;
import com.jaltarix.center_module.ui.activity.my_trip_detail.shuttle_bus.shuttle_bus_detail.ShuttleBusOrderDetailActivity;
import com.jaltarix.center_module.ui.activity.result_hint.ResultHintctivity;
import com.jaltarix.center_module.ui.activity.safety_center.SafetyCenterActivity;
import com.jaltarix.center_module.ui.activity.serviceStar.ServiceStarActivity;
import com.jaltarix.center_module.ui.activity.service_rule.ServiceRuleActivity;
import com.jaltarix.center_module.ui.activity.setting.SettingActivity;
import com.jaltarix.center_module.ui.activity.share_courtesy_register.ShareCourtesyRegisterActivity;
import com.jaltarix.center_module.ui.activity.update_msg.UpdateMsgActivity;
import com.jaltarix.center_module.ui.activity.user_guide.UserGuideActivity;
import com.jaltarix.center_module.ui.activity.wallet.MyWalletActivity;
import com.jaltarix.center_module.ui.activity.write_invoice.WriteInvoiceActivity;
import com.jaltarix.center_module.ui.activity.write_invoice.more_content.MoreContentActivity;
import com.jaltarix.center_module.ui.fragment.free_ride.MyTripFreeRideFragment;
import com.jaltarix.center_module.ui.fragment.my_trip.MyTripFragFragment;
import com.jaltarix.center_module.ui.fragment.shuttle_bus.MyTripShuttleBusFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless implementation of the library's route-group contract; the router creates it and passes
 * in the map to fill.
 */
public class ARouter$$Group$$center implements IRouteGroup {
  /**
   * Adds forty entries with distinct keys. The keys are in alphabetical order, but a map lookup
   * does not depend on insertion order. Repeating the call on the same map overwrites entries and
   * does not add any.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every key starts with "/center/module" while the group argument is "center". Each call
    // passes priority -1 and extra -2147483648 (Integer.MIN_VALUE). Codes follow the TypeKind
    // order: 0 boolean, 3 int, 7 double, 8 String, 9 serializable. Here "index" and "type" are
    // ints and "id", "name" and "mobile" are Strings.
    atlas.put("/center/module/AddContactsActivity", RouteMeta.build(RouteType.ACTIVITY, AddContactsActivity.class, "/center/module/addcontactsactivity", "center", new HashMap<String, Integer>() {{put("mobile", 8); put("name", 8); put("index", 3); put("id", 8); put("type", 3); }}, -1, -2147483648));
    // The largest parameter list in this group, with twelve names: "money", "planId", "id" and
    // "time" are Strings, "driverId" is an int, the four flags are booleans, and "data",
    // "startSite" and "endSite" are serializable.
    atlas.put("/center/module/AddMsgActivity", RouteMeta.build(RouteType.ACTIVITY, AddMsgActivity.class, "/center/module/addmsgactivity", "center", new HashMap<String, Integer>() {{put("endSite", 9); put("existMeet", 0); put("money", 8); put("driverId", 3); put("existGive", 0); put("data", 9); put("rebook", 0); put("planId", 8); put("id", 8); put("time", 8); put("startSite", 9); put("isRealName", 0); }}, -1, -2147483648));
    // Routes with a null map declare no typed parameters, so no parameter conversion is registered
    // for them.
    atlas.put("/center/module/BaseMsgActivity", RouteMeta.build(RouteType.ACTIVITY, BaseMsgActivity.class, "/center/module/basemsgactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/BillListActivity", RouteMeta.build(RouteType.ACTIVITY, BillListActivity.class, "/center/module/billlistactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/BrandModelActivity", RouteMeta.build(RouteType.ACTIVITY, BrandModelActivity.class, "/center/module/brandmodelactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/CarMsgActivity", RouteMeta.build(RouteType.ACTIVITY, CarMsgActivity.class, "/center/module/carmsgactivity", "center", new HashMap<String, Integer>() {{put("data", 9); }}, -1, -2147483648));
    atlas.put("/center/module/ChangePhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneActivity.class, "/center/module/changephoneactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/ChoosePayActivity", RouteMeta.build(RouteType.ACTIVITY, ChoosePayActivity.class, "/center/module/choosepayactivity", "center", new HashMap<String, Integer>() {{put("index", 3); }}, -1, -2147483648));
    // "type" is code 3 (int) here but code 8 (String) for UserGuideActivity below; codes are
    // recorded per destination, so the same name may have different types on different routes.
    atlas.put("/center/module/ChooseSiteActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseSiteActivity.class, "/center/module/choosesiteactivity", "center", new HashMap<String, Integer>() {{put("type", 3); put("title", 8); put("content", 8); }}, -1, -2147483648));
    // "id" is an int (3) on this route, while most other routes register "id" as a String (8); a
    // caller must supply the type this route expects.
    atlas.put("/center/module/CommentDriverActivity", RouteMeta.build(RouteType.ACTIVITY, CommentDriverActivity.class, "/center/module/commentdriveractivity", "center", new HashMap<String, Integer>() {{put("driverId", 3); put("data", 9); put("id", 3); put("type", 3); }}, -1, -2147483648));
    atlas.put("/center/module/ContactUsActivity", RouteMeta.build(RouteType.ACTIVITY, ContactUsActivity.class, "/center/module/contactusactivity", "center", null, -1, -2147483648));
    // "shareType" is a boolean (0) here but an int (3) on the MyTripActivity route, so the two
    // screens read that name differently.
    atlas.put("/center/module/ContactsListActivity", RouteMeta.build(RouteType.ACTIVITY, ContactsListActivity.class, "/center/module/contactslistactivity", "center", new HashMap<String, Integer>() {{put("id", 8); put("type", 3); put("shareType", 0); }}, -1, -2147483648));
    atlas.put("/center/module/CouponListActivity", RouteMeta.build(RouteType.ACTIVITY, CouponListActivity.class, "/center/module/couponlistactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/CouponRuleActivity", RouteMeta.build(RouteType.ACTIVITY, CouponRuleActivity.class, "/center/module/couponruleactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/center/module/feedbackactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/InvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceActivity.class, "/center/module/invoiceactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/InvoiceChooseTripActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceChooseTripActivity.class, "/center/module/invoicechoosetripactivity", "center", new HashMap<String, Integer>() {{put("isChoose", 0); }}, -1, -2147483648));
    atlas.put("/center/module/InvoiceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceDetailActivity.class, "/center/module/invoicedetailactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/InvoiceTripActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceTripActivity.class, "/center/module/invoicetripactivity", "center", null, -1, -2147483648));
    // All four parameters on this route are Strings (code 8).
    atlas.put("/center/module/MoreContentActivity", RouteMeta.build(RouteType.ACTIVITY, MoreContentActivity.class, "/center/module/morecontentactivity", "center", new HashMap<String, Integer>() {{put("address", 8); put("mobile", 8); put("remark", 8); put("account", 8); }}, -1, -2147483648));
    atlas.put("/center/module/MyCouponActivity", RouteMeta.build(RouteType.ACTIVITY, MyCouponActivity.class, "/center/module/mycouponactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/MyInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, MyInvoiceActivity.class, "/center/module/myinvoiceactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/MyMoneyActivity", RouteMeta.build(RouteType.ACTIVITY, MyMoneyActivity.class, "/center/module/mymoneyactivity", "center", null, -1, -2147483648));
    // The only parameter here is "shareType", registered as an int.
    atlas.put("/center/module/MyTripActivity", RouteMeta.build(RouteType.ACTIVITY, MyTripActivity.class, "/center/module/mytripactivity", "center", new HashMap<String, Integer>() {{put("shareType", 3); }}, -1, -2147483648));
    atlas.put("/center/module/MyWalletActivity", RouteMeta.build(RouteType.ACTIVITY, MyWalletActivity.class, "/center/module/mywalletactivity", "center", null, -1, -2147483648));
    // Six String parameters, including "money" and "num"; the running-order route below has these
    // same six plus the boolean "isHome".
    atlas.put("/center/module/OrderFinishDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderFinishDetailActivity.class, "/center/module/orderfinishdetailactivity", "center", new HashMap<String, Integer>() {{put("money", 8); put("orderId", 8); put("slocation", 8); put("elocation", 8); put("num", 8); put("time", 8); }}, -1, -2147483648));
    // Same as the finished-order entry apart from the extra boolean "isHome".
    atlas.put("/center/module/OrderRunningDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderRunningDetailActivity.class, "/center/module/orderrunningdetailactivity", "center", new HashMap<String, Integer>() {{put("money", 8); put("orderId", 8); put("slocation", 8); put("elocation", 8); put("num", 8); put("isHome", 0); put("time", 8); }}, -1, -2147483648));
    // The class and path keep the spelling "ResultHintctivity", and the key must match it exactly.
    // "money" is code 7 (double) here, unlike the String "money" on the order routes. "isPay",
    // "isPayType", "isHome" and "isInvoiceeHint" are booleans.
    atlas.put("/center/module/ResultHintctivity", RouteMeta.build(RouteType.ACTIVITY, ResultHintctivity.class, "/center/module/resulthintctivity", "center", new HashMap<String, Integer>() {{put("code", 8); put("isPay", 0); put("money", 7); put("orderNum", 8); put("isPayType", 0); put("from", 8); put("isHome", 0); put("id", 8); put("isInvoiceeHint", 0); }}, -1, -2147483648));
    atlas.put("/center/module/SafetyCenterActivity", RouteMeta.build(RouteType.ACTIVITY, SafetyCenterActivity.class, "/center/module/safetycenteractivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/ServiceRuleActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceRuleActivity.class, "/center/module/serviceruleactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/ServiceStarActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceStarActivity.class, "/center/module/servicestaractivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/center/module/settingactivity", "center", null, -1, -2147483648));
    atlas.put("/center/module/ShareCourtesyRegisterActivity", RouteMeta.build(RouteType.ACTIVITY, ShareCourtesyRegisterActivity.class, "/center/module/sharecourtesyregisteractivity", "center", null, -1, -2147483648));
    // "isHome" is a boolean, "id" a String and "type" an int.
    atlas.put("/center/module/ShuttleBusOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ShuttleBusOrderDetailActivity.class, "/center/module/shuttlebusorderdetailactivity", "center", new HashMap<String, Integer>() {{put("isHome", 0); put("id", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/center/module/UpdateMsgActivity", RouteMeta.build(RouteType.ACTIVITY, UpdateMsgActivity.class, "/center/module/updatemsgactivity", "center", null, -1, -2147483648));
    // "title", "type" and "content" are all Strings here, whereas ChooseSiteActivity takes "type"
    // as an int.
    atlas.put("/center/module/UserGuideActivity", RouteMeta.build(RouteType.ACTIVITY, UserGuideActivity.class, "/center/module/userguideactivity", "center", new HashMap<String, Integer>() {{put("title", 8); put("type", 8); put("content", 8); }}, -1, -2147483648));
    atlas.put("/center/module/WriteInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, WriteInvoiceActivity.class, "/center/module/writeinvoiceactivity", "center", null, -1, -2147483648));
    // FRAGMENT routes make the router return a new instance of the class instead of launching it;
    // their keys add a "fragment" segment but keep the "center" group.
    atlas.put("/center/module/fragment/MyTripFragFragment", RouteMeta.build(RouteType.FRAGMENT, MyTripFragFragment.class, "/center/module/fragment/mytripfragfragment", "center", null, -1, -2147483648));
    atlas.put("/center/module/fragment/MyTripFreeRideFragment", RouteMeta.build(RouteType.FRAGMENT, MyTripFreeRideFragment.class, "/center/module/fragment/mytripfreeridefragment", "center", null, -1, -2147483648));
    // The last of the three fragment routes; like the other two, it registers no parameters.
    atlas.put("/center/module/fragment/MyTripShuttleBusFragment", RouteMeta.build(RouteType.FRAGMENT, MyTripShuttleBusFragment.class, "/center/module/fragment/mytripshuttlebusfragment", "center", null, -1, -2147483648));
  }
}
