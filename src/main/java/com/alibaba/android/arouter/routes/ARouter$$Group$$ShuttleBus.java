/*
 * Registers the "shuttlebus" route group: when the router loads this group it calls loadInto,
 * which puts one RouteMeta per destination into the atlas map it is given, keyed by route path.
 * Each entry links a path to an activity or fragment class, the group name, and a map from
 * parameter names to type codes. Navigation then reads these entries to find the class to open and
 * to convert the parameters it passes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jaltarix.shuttle_bus.activity.busChooseAddress.BusChooseAddressActivity;
import com.jaltarix.shuttle_bus.activity.chooseLine.ChooseLineActivity;
import com.jaltarix.shuttle_bus.activity.choose_address.ChooseAddressActivity;
import com.jaltarix.shuttle_bus.activity.choose_coupon.ChooseCouponActivity;
import com.jaltarix.shuttle_bus.activity.site_select.SiteSelectActivity;
import com.jaltarix.shuttle_bus.addNewRider.AddNewRiderActivity;
import com.jaltarix.shuttle_bus.add_rider.AddRiderActivity;
import com.jaltarix.shuttle_bus.add_rider_list.AddRiderListActivity;
import com.jaltarix.shuttle_bus.citychoose.CityChooseActivity;
import com.jaltarix.shuttle_bus.fragment.router_select.RouterSelectFragment;
import com.jaltarix.shuttle_bus.linechoose.LineSearchActivity;
import com.jaltarix.shuttle_bus.routerselect.RouterSelectActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the library's route-group contract so the router can instantiate it and have it fill
 * the route table; it keeps no fields, so all state lives in the atlas passed in.
 */
public class ARouter$$Group$$ShuttleBus implements IRouteGroup {
  /**
   * Adds twelve entries, one per put call; Map.put replaces a value on an equal key, so calling
   * this twice on the same map still leaves twelve entries rather than duplicates.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments to RouteMeta.build are route type, destination class, lower-cased path, group,
    // parameter types, priority -1 and extra -2147483648 (Integer.MIN_VALUE, so only the sign bit
    // is set). Parameter codes follow the library's TypeKind order: 0 boolean, 3 int, 7 double, 8
    // String, 9 serializable. For example, "name" is read as a String, "rebook" as a boolean and
    // "startSite" as a serializable object.
    atlas.put("/ShuttleBus/AddNewRiderActivity", RouteMeta.build(RouteType.ACTIVITY, AddNewRiderActivity.class, "/shuttlebus/addnewrideractivity", "shuttlebus", new HashMap<String, Integer>() {{put("endSite", 9); put("name", 8); put("mobile", 8); put("rebook", 0); put("planId", 8); put("from", 8); put("isRealName", 0); put("startSite", 9); }}, -1, -2147483648));
    atlas.put("/ShuttleBus/AddRiderActivity", RouteMeta.build(RouteType.ACTIVITY, AddRiderActivity.class, "/shuttlebus/addrideractivity", "shuttlebus", new HashMap<String, Integer>() {{put("data", 9); put("position", 3); put("title", 8); put("isRealName", 0); }}, -1, -2147483648));
    // Carries the same eight parameter names and codes as the AddNewRiderActivity entry, so a
    // change to one of these lists does not carry over to the other.
    atlas.put("/ShuttleBus/AddRiderListActivity", RouteMeta.build(RouteType.ACTIVITY, AddRiderListActivity.class, "/shuttlebus/addriderlistactivity", "shuttlebus", new HashMap<String, Integer>() {{put("endSite", 9); put("name", 8); put("mobile", 8); put("rebook", 0); put("planId", 8); put("from", 8); put("isRealName", 0); put("startSite", 9); }}, -1, -2147483648));
    // "lat" and "lon" are code 7 (double) and "type" is code 8 (String); the ChooseAddressActivity
    // entry below uses the same three codes.
    atlas.put("/ShuttleBus/BusChooseAddressActivity", RouteMeta.build(RouteType.ACTIVITY, BusChooseAddressActivity.class, "/shuttlebus/buschooseaddressactivity", "shuttlebus", new HashMap<String, Integer>() {{put("lon", 7); put("type", 8); put("lat", 7); }}, -1, -2147483648));
    atlas.put("/ShuttleBus/ChooseAddressActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseAddressActivity.class, "/shuttlebus/chooseaddressactivity", "shuttlebus", new HashMap<String, Integer>() {{put("lon", 7); put("type", 8); put("lat", 7); }}, -1, -2147483648));
    atlas.put("/ShuttleBus/ChooseCouponActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseCouponActivity.class, "/shuttlebus/choosecouponactivity", "shuttlebus", new HashMap<String, Integer>() {{put("type", 3); }}, -1, -2147483648));
    // A null parameter map registers no typed parameters for this destination.
    atlas.put("/ShuttleBus/ChooseLineActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseLineActivity.class, "/shuttlebus/chooselineactivity", "shuttlebus", null, -1, -2147483648));
    atlas.put("/ShuttleBus/CityChooseActivity", RouteMeta.build(RouteType.ACTIVITY, CityChooseActivity.class, "/shuttlebus/citychooseactivity", "shuttlebus", null, -1, -2147483648));
    // Parameter names are matched exactly, so "reBook" here and "rebook" in other entries are
    // separate names.
    atlas.put("/ShuttleBus/LineSearchActivity", RouteMeta.build(RouteType.ACTIVITY, LineSearchActivity.class, "/shuttlebus/linesearchactivity", "shuttlebus", new HashMap<String, Integer>() {{put("endSite", 9); put("downSiteId", 3); put("hotId", 3); put("id", 8); put("reBook", 0); put("startSite", 9); put("upSiteId", 3); }}, -1, -2147483648));
    atlas.put("/ShuttleBus/RouterSelectActivity", RouteMeta.build(RouteType.ACTIVITY, RouterSelectActivity.class, "/shuttlebus/routerselectactivity", "shuttlebus", new HashMap<String, Integer>() {{put("endSite", 9); put("isRebook", 0); put("data", 9); put("orderId", 8); put("startAddress", 8); put("id", 8); put("startSite", 9); put("endAddress", 8); }}, -1, -2147483648));
    atlas.put("/ShuttleBus/SiteSelectActivity", RouteMeta.build(RouteType.ACTIVITY, SiteSelectActivity.class, "/shuttlebus/siteselectactivity", "shuttlebus", new HashMap<String, Integer>() {{put("existMeet", 0); put("data", 9); put("orderId", 8); put("endSite", 9); put("driverId", 3); put("isRebook", 0); put("existGive", 0); put("planId", 8); put("id", 8); put("time", 8); put("detail", 9); put("isRealName", 0); put("startSite", 9); }}, -1, -2147483648));
    // A FRAGMENT route has the router return an instance of the class instead of starting an
    // activity; the group is passed explicitly as "shuttlebus", even though the key has an extra
    // "fragment" segment.
    atlas.put("/ShuttleBus/fragment/RouterSelectFragment", RouteMeta.build(RouteType.FRAGMENT, RouterSelectFragment.class, "/shuttlebus/fragment/routerselectfragment", "shuttlebus", null, -1, -2147483648));
  }
}
