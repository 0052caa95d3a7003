/*
 * Robolectric tests drive the app's free-ride driver screens end to end and check both what each
 * screen shows and what a running backend recorded. Every test begins with driverHome, which signs
 * in the driver and switches to driver mode, then steps from screen to screen with host.follow and
 * host.await and clicks views found by their visible text. The backend is used two ways:
 * backend(...) calls its API directly to set orders up or read them back, and served(path) lists
 * the requests the app sent to one endpoint. The tests rely on fixed data (orders 6101, 6102,
 * 6103, 6106, 6107 and trip 711), and several change it by accepting or cancelling orders.
 */
package com.jaltarix.networkcarcustomerandroid;

import static com.jaltarix.networkcarcustomerandroid.Screens.api;
import static com.jaltarix.networkcarcustomerandroid.Screens.backend;
import static com.jaltarix.networkcarcustomerandroid.Screens.find;
import static com.jaltarix.networkcarcustomerandroid.Screens.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.e.free_ride_driver.MainAcitivty;
import com.e.free_ride_driver.ui.activity.comment_order.CommentOrderActivity;
import com.e.free_ride_driver.ui.activity.myDriverTripOrder.MyDriverTripOrderActivity;
import com.e.free_ride_driver.ui.activity.myDriverTripOrderDetails.MyDriverTripOrderDetailsActivity;
import com.e.free_ride_driver.ui.activity.publish_trip.PublishTripActivity;
import com.e.free_ride_driver.ui.activity.screen.ScreenActivity;
import com.e.free_ride_driver.ui.activity.trip_detail.TripDetailActivity;
import com.e.free_ride_driver.ui.activity.trip_detail.receipt_carpooling.TripDetailReceiptCarpoolActivity;
import com.e.free_ride_driver.ui.activity.trip_list.TripListActivity;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.view.bottomView.XBottomTabView;
import com.jaltarix.center_module.ui.activity.my_trip.MyTripActivity;
import com.jaltarix.center_module.ui.fragment.free_ride.MyTripFreeRideFragment;
import com.jaltarix.free_ride.ui.chooseaddress.ChooseaddressActivity;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.jaltarix.networkcarcustomerandroid.ui.login.LoginActivity;
import com.jaltarix.res_image.java_bean.MyDriverTripOrderEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;

/**
 * The free-ride driver (seeded user 10001, 13800000000) publishes a trip, finds and
 * accepts passenger 陈静's (13911809081) paid orders, serves them, answers her join requests,
 * and cancels and ends his trips; the passenger sees each move. Then the rules these rest on.
 */
public class DriverOrderTest extends AppTest {
    /**
     * Ceiling for every poll through host.until, host.await and dialogWith; a condition still
     * unmet after ten seconds fails its assertion.
     */
    private static final Duration WAIT = Duration.ofSeconds(10);
    /**
     * DRIVER is used by driverHome and signInAgain, PASSENGER when the passenger signs in to check
     * what the driver did.
     */
    private static final String DRIVER = "13800000000", PASSENGER = "13911809081";

    // ---- the jobs ----

    @Test
    public void driverPublishesATripWithBothEndsChosenOnTheMap() {
        Activity driver = driverHome();
        driver.findViewById(R.id.card_auto_publish).performClick();
        Activity publish = host.follow();
        assertTrue(publish instanceof PublishTripActivity);
        publish.findViewById(R.id.tv_confirm).performClick();
        // Confirming with nothing filled is refused with a toast naming the first missing field;
        // the checks below show the order start, then time, then seats.
        assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.tv_start_address).performClick();
        ChooseaddressActivity chooser = (ChooseaddressActivity) host.follow();
        // The start field is filled by the chooser itself after it opens, so the test waits for
        // that value before searching over it.
        assertTrue(host.until(() -> "天安门".equals(text(chooser, R.id.tv_start)), WAIT));
        search(chooser.findViewById(R.id.tv_start), "天安门");
        search(chooser.findViewById(R.id.tv_destination), "北京首都国际机场T3航站楼");
        chooser.findViewById(R.id.tv_confirm).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("天安门", text(publish, R.id.tv_start_address));
        assertEquals("北京首都国际机场T3航站楼", text(publish, R.id.tv_end_address));

        publish.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.tv_time).performClick();
        // The time picker is the dialog holding wheel wv1; confirming its default choice is
        // enough, since only a non-empty time is checked.
        dialogWith(R.id.wv1).findViewById(R.id.tv_confirm).performClick();
        // Gives the picker's result time to reach tv_time before it is read.
        host.idle(200);
        assertFalse(text(publish, R.id.tv_time).isEmpty());
        publish.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入剩余座位数", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_num, "3");
        publish.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastSays("发布成功"));
        assertTrue(host.until(publish::isFinishing, WAIT));

        // The backend keeps the trip, with both ends' coordinates, among the driver's trips to leave.
        assertTrue(served("app/driver/trip/add").size() > 0);
        // The trip is matched on both station names, because the driver's trip list may hold other
        // trips as well.
        MyDriverTripOrderEntity trip = backend(() -> api().getTripList("10001", "1", "1", "20").blockingFirst()).getData()
                .stream().filter(t -> "北京首都国际机场T3航站楼".equals(t.getEndStation()) && "天安门".equals(t.getStartStation()))
                .findFirst().orElse(null);
        assertNotNull(trip);
        assertEquals(1, trip.getStatus());
    }

    @Test
    public void driverFindsANearbyOrderAndAcceptsIt() {
        Activity driver = driverHome();
        driver.findViewById(R.id.card_nearby).performClick();
        Activity list = host.follow();
        assertTrue(list instanceof TripListActivity);
        View screen = list.getWindow().getDecorView();
        // row climbs from the matched text up to its list row, so the distance and end fields are
        // read from that same order.
        View row = row(waitText(screen, "前门"));
        assertEquals("距离我1024m", ((TextView) row.findViewById(R.id.tv_xiangshidu)).getText().toString());
        assertEquals("北京西站", ((TextView) row.findViewById(R.id.tv_end)).getText().toString());
        // Nearest first; the driver's own paid orders (天安门广场, 北京站) are not offered.
        assertNull(find(screen, "天安门广场"));
        tap(row);

        Activity detail = host.follow();
        assertTrue(detail instanceof TripDetailReceiptCarpoolActivity);
        // The detail loads after it opens, so the masked passenger name is awaited before the
        // other fields are read.
        assertTrue(host.until(() -> "尾号9081".equals(text(detail, R.id.tv_name)), WAIT));
        assertEquals("订单人数：2", text(detail, R.id.tv_people_num));
        assertEquals("不拼车", text(detail, R.id.tv_order_type));
        detail.findViewById(R.id.tv_receipt).performClick();
        assertTrue(toastSays("接单成功"));
        // A successful accept closes the detail screen straight away.
        assertTrue(detail.isFinishing());

        // The passenger's order now has its driver.
        HashMap<String, Object> order = backend(() -> api().getOrderDetailsReturnMap("6102").blockingFirst());
        // Order 6102 is the one behind the 前门 row; reading it back proves the accept reached the
        // backend with the driver and his car.
        assertEquals("10001", order.get("driverId"));
        assertEquals("京A12345", order.get("carNum"));
    }

    @Test
    public void driverPicksUpAndCompletesAnAcceptedOrderAndThePassengerRatesIt() {
        Activity driver = driverHome();
        // Accepting through the API puts 6101 under the driver's accepted tab without going
        // through the nearby list.
        backend(() -> api().acceptOrder("10001", "6101").blockingFirst());
        Activity trip = openAccepted(driver, "王府井");
        assertTrue(host.until(() -> "尾号9081".equals(text(trip, R.id.tv_nickname)), WAIT));
        assertEquals("139****9081", text(trip, R.id.tv_mobile));
        assertEquals("到达乘客上车点", text(trip, R.id.tv_arrive));

        // Given up elsewhere meanwhile, the order is no longer his: the pick-up is refused, and the
        // screen stays at the pick-up step instead of offering the drop-off.
        backend(() -> api().cancelOrder("10001", "6101").blockingFirst());
        // Counts pick-up requests so far; two more clicks must add exactly two, which shows the
        // button still sends after a refusal.
        int sent = served("app/liftDriver/pickPassenger").size();
        trip.findViewById(R.id.tv_arrive).performClick();
        assertTrue(toastSays("该订单不是您接的单"));
        trip.findViewById(R.id.tv_arrive).performClick();
        assertTrue(host.until(() -> served("app/liftDriver/pickPassenger").size() == sent + 2, WAIT));
        assertEquals("到达乘客上车点", text(trip, R.id.tv_arrive));
        // Gives the order back to the driver so the real pick-up below succeeds.
        backend(() -> api().acceptOrder("10001", "6101").blockingFirst());

        trip.findViewById(R.id.tv_arrive).performClick();
        assertTrue(toastSays("已到达上车点，乘客已上车"));
        assertTrue(host.until(() -> "到达乘客下车点".equals(text(trip, R.id.tv_arrive)), WAIT));
        // Once the passenger is aboard the trip can no longer be cancelled from this screen.
        assertEquals(View.GONE, trip.findViewById(R.id.tv_cancel).getVisibility());
        trip.findViewById(R.id.tv_arrive).performClick();
        confirm("行程进行中，是否到达乘客下车点？");
        assertTrue(toastSays("订单已完成"));
        assertTrue(host.until(trip::isFinishing, WAIT));

        // The driver logs out; the passenger finds it done in My Trips (已完成), with the driver's
        // card on the rating screen.
        XBottomTabView tabs = driver.findViewById(R.id.bottom_tab);
        // Bottom tab 2 is the driver's own page, where the log-out button sits.
        tabs.getViewPager().setCurrentItem(2);
        host.idle(300);
        driver.findViewById(R.id.tv_login_out).performClick();
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastSays("退出成功"));
        Activity login = host.await(WAIT);
        // String.valueOf names whichever activity arrived, so a wrong screen is shown in the
        // failure message.
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        Activity home = signInAgain(login, PASSENGER);
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        View done = tripsTab(home, 3);
        View row = row(waitText(done, "王府井"));
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        tap(find(row, "评价车主"));
        Activity comment = host.await(WAIT);
        assertTrue(String.valueOf(comment), comment instanceof CommentOrderActivity);
        // The rating screen names him as certified (张明远), not by his account name (张晓明).
        assertTrue(host.until(() -> "张明远".equals(text(comment, R.id.tv_name)), WAIT));
        assertEquals("138****0000", text(comment, R.id.tv_phone));

        // She rates him; signed in again, the driver finds her rating in 服务星级 with her number and the time.
        tap(waitText(comment.getWindow().getDecorView(), "准时到达"));
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        comment.findViewById(R.id.tv_commit).performClick();
        assertTrue(toastSays("评价成功"));
        // The passenger logs out through the settings screen, so the driver can sign back in on
        // the same app.
        home.findViewById(R.id.tv_set).performClick();
        host.await(WAIT).findViewById(R.id.tv_login_out).performClick();
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        Activity again = signInAgain(host.await(WAIT), DRIVER);
        // The driver-mode switch appears only after the home screen has loaded, hence the wait
        // before clicking it.
        assertTrue(host.until(() -> again.findViewById(R.id.iv_checked_drive).getVisibility() == View.VISIBLE, WAIT));
        again.findViewById(R.id.iv_checked_drive).performClick();
        Activity driverAgain = host.await(WAIT);
        ((XBottomTabView) driverAgain.findViewById(R.id.bottom_tab)).getViewPager().setCurrentItem(2);
        host.idle(300);
        driverAgain.findViewById(R.id.tv_star).performClick();
        View rating = row(waitText(host.follow().getWindow().getDecorView(), "尾号9081"));
        String at = ((TextView) rating.findViewById(R.id.tv_time)).getText().toString();
        // The rating time is expected to start with today's date in ISO year-month-day form, as
        // LocalDate.toString gives it.
        assertTrue(at, at.startsWith(LocalDate.now().toString()));
    }

    @Test
    public void driverNavigatesCallsAndCancelsAnAcceptedOrderWhichWaitsForADriverAgain() {
        Activity driver = driverHome();
        backend(() -> api().acceptOrder("10001", "6103").blockingFirst());
        Activity trip = openAccepted(driver, "西单");
        assertTrue(host.until(() -> "尾号9081".equals(text(trip, R.id.tv_nickname)), WAIT));

        // No AMap app: the browser opens the web navigation.
        trip.findViewById(R.id.iv_navigation).performClick();
        // getNextStartedActivity hands back the intent the click started and removes it, so the
        // next call sees only later starts.
        Intent browse = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The web URL must start with the navigation path carrying the pick-up coordinates as its
        // start point.
        assertTrue(browse.getDataString(), browse.getDataString().startsWith("https://m.amap.com/navigation/carmap/saddr=116.2755,39.9999"));

        // The call goes through a virtual number (the order's calls are private).
        shadowOf(trip.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        trip.findViewById(R.id.iv_call).performClick();
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        // A one-slot array lets the polling lambda keep the intent it found.
        Intent[] dial = new Intent[1];
        assertTrue(host.until(() -> (dial[0] = shadowOf(trip.getApplication()).getNextStartedActivity()) != null, WAIT));
        // The number must be tel: followed by 170 and eight more digits, an 11-digit number; for
        // example tel:17012345678 matches.
        assertTrue(dial[0].getData().toString(), dial[0].getData().toString().matches("tel:170\\d{8}"));

        trip.findViewById(R.id.tv_cancel).performClick();
        assertTrue(toastSays("取消成功"));
        HashMap<String, Object> order = backend(() -> api().getOrderDetailsReturnMap("6103").blockingFirst());
        // After the driver cancels, the order has no driver and orderType 1 again, so it is back
        // to waiting for a driver.
        assertNull(order.get("driverId"));
        assertEquals(1, order.get("orderType"));
        assertEquals("2", backend(() -> api().freeRideMyOrder("10001", "2", "1", "20").blockingFirst()).getData()
                .stream().filter(o -> "6103".equals(o.getId())).findFirst().orElseThrow(AssertionError::new).getDriverStatus());
    }

    @Test
    public void driverCancelsATripNotYetUnderWay() {
        Activity driver = driverHome();
        // Tab 0 holds trips waiting to leave; the 北京南站 trip is opened from there.
        Activity details = tripDetails(myTrips(driver, 0), "北京南站");
        assertEquals("订单状态：待出发", text(details, R.id.tv_status));
        details.findViewById(R.id.tv_cancel).performClick();
        confirm("您确定要取消行程吗？");
        assertTrue(toastSays("取消成功"));
        assertTrue(host.until(details::isFinishing, WAIT));
        // The cancelled trip now shows up under tab 3.
        waitText(myTrips(driver, 3), "北京南站");

        // Turned, the screen is rebuilt from its saved state: 已取消 still lists only cancelled trips.
        FragmentActivity turned = (FragmentActivity) host.rotate();
        ((ViewPager) turned.findViewById(R.id.mViewPager)).setCurrentItem(3);
        host.idle(300);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; after
        // rotation the manager restores the page under that tag, so it is read by tag instead of
        // through the adapter.
        View page = turned.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":3").getView();
        waitText(page, "北京南站");
        // The 国贸 trip has not been cancelled, so it must not appear on the cancelled page.
        assertNull(find(page, "国贸"));
    }

    @Test
    public void driverRefusesOneJoinRequestAgreesToTheOtherAndEndsTheTripWithHerOnBoard() {
        Activity driver = driverHome();
        Activity details = tripDetails(myTrips(driver, 0), "国贸");
        assertEquals("订单状态：待出发", text(details, R.id.tv_status));
        riderRow(details, "6107").findViewById(R.id.tv_cancel).performClick();
        confirm("是否拒绝该乘客一起同行？");
        // The refusal has to reach the backend for order 6107 specifically, found by its order id
        // in the request.
        assertTrue(host.until(() -> served("app/liftDriver/disAgreeCall").stream().anyMatch(l -> l.contains("orderId=6107")), WAIT));

        riderRow(details, "6106").findViewById(R.id.tv_confirm).performClick();
        confirm("是否同意该乘客一起同行？");
        // Agreeing closes the details screen and returns to the driver home.
        assertTrue(host.until(details::isFinishing, WAIT));

        // Back on the driver home, her order is among the accepted ones; once she is on board the
        // trip is under way.
        driver = host.await(WAIT);
        assertTrue(driver instanceof MainAcitivty);
        Activity trip = openAccepted(driver, "天安门东");
        assertTrue(host.until(() -> "尾号9081".equals(text(trip, R.id.tv_nickname)), WAIT));
        trip.findViewById(R.id.tv_arrive).performClick();
        assertTrue(toastSays("已到达上车点，乘客已上车"));
        Activity under = tripDetails(myTrips(driver, 1), "国贸");
        assertEquals("订单状态：进行中", text(under, R.id.tv_status));
        // While under way, the details button reads 已完成 and completes the trip rather than
        // cancelling it.
        assertEquals("已完成", text(under, R.id.tv_cancel));
        under.findViewById(R.id.tv_cancel).performClick();
        confirm("您确定要完成订单吗？");
        assertTrue(host.until(under::isFinishing, WAIT));
        driver = host.await(WAIT);
        assertTrue(driver instanceof MainAcitivty);
        // The completed trip is now listed under tab 2.
        waitText(myTrips(driver, 2), "国贸");
    }

    // ---- the rules ----

    @Test
    public void theFilterReachesTheOrderSearchAndNoLocationFixClosesTheList() {
        Activity driver = driverHome();
        driver.findViewById(R.id.card_city).performClick();
        Activity list = host.follow();
        View screen = list.getWindow().getDecorView();
        // The city list must first show its 天津站 order, so the filter can later be seen to remove
        // it.
        waitText(screen, "天津站");

        list.findViewById(R.id.iv_map).performClick();
        Activity filter = host.follow();
        assertTrue(filter instanceof ScreenActivity);
        type(filter, R.id.edit_start_address, "西单");
        filter.findViewById(R.id.tv_time).performClick();
        Dialog distances = dialogWith(R.id.wv1);
        ((com.zyyoona7.wheel.WheelView<?>) distances.findViewById(R.id.wv1)).setSelectedItemPosition(3);
        distances.findViewById(R.id.tv_confirm).performClick();
        assertEquals("附近2000米", text(filter, R.id.tv_time));
        filter.findViewById(R.id.tv_confirm).performClick();
        // Going back to the list makes it search again with the saved filter.
        host.back();
        // Both lists ask with the filter; 西单 is 2049 m from the driver, so none is found.
        assertTrue(host.until(() -> served("app/tailWind/getNearReceiveOrder").stream()
                .anyMatch(l -> l.contains("isCity=0") && l.contains("distance=2.0") && l.contains("startName=%E8%A5%BF%E5%8D%95")), WAIT));
        assertTrue(host.until(() -> find(screen, "天津站") == null, WAIT));

        list.finish();
        // Keeps the current location fix so the finally block can put it back for the tests that
        // follow.
        Object fix = XApplication._AMapLocation;
        try {
            // A null fix stands for having no location at all.
            XApplication._AMapLocation = null;
            driver.findViewById(R.id.card_nearby).performClick();
            Activity closed = host.follow();
            assertEquals("请打开定位按钮", ShadowToast.getTextOfLatestToast());
            // With no fix the list refuses to show and closes itself at once.
            assertTrue(closed.isFinishing());
        } finally {
            XApplication._AMapLocation = (com.amap.api.location.AMapLocation) fix;
        }
    }

    // ---- steps ----

    /** The confirm dialog on show asks the question; the user confirms. */
    private void confirm(String question) {
        // Waits for a dialog that has a content text view, which is how the confirm dialogs are
        // told apart from others.
        Dialog ask = dialogWith(R.id.tv_content);
        assertEquals(question, ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
    }

    /** The seeded driver on the driver home. */
    /**
     * Signs in on the login screen a log-out opened. A request the screens before still had out
     * comes back 401 after the log-out and opens the login screen once more; the screen after
     * signing in comes after it. Returns that screen.
     */
    private Activity signInAgain(Activity login, String phone) {
        // The code is requested for this phone number and typed in as the password.
        type(login, R.id.edit_phone, phone);
        type(login, R.id.pasword, requestCode(login, phone));
        login.findViewById(R.id.btn_login).performClick();
        Activity next = host.await(WAIT);
        // Up to three extra waits skip login screens reopened by stale 401 replies; for example
        // login, then login, then home returns home after one extra wait.
        for (int i = 0; i < 3 && next instanceof LoginActivity; i++) next = host.await(WAIT);
        return next;
    }

    private Activity driverHome() {
        // The driver signs in through the normal home screen and then has to switch into driver
        // mode.
        HomeActivity home = signIn(DRIVER);
        assertTrue(host.until(() -> home.findViewById(R.id.iv_checked_drive).getVisibility() == View.VISIBLE, WAIT));
        home.findViewById(R.id.iv_checked_drive).performClick();
        Activity driver = host.await(WAIT);
        assertTrue(driver instanceof MainAcitivty);
        return driver;
    }

    /** 已接单 tab → the accepted order that starts there → TripDetailActivity. */
    private Activity openAccepted(Activity driver, String start) {
        // Bottom tab 1 lists the orders the driver has accepted.
        XBottomTabView tabs = driver.findViewById(R.id.bottom_tab);
        tabs.getViewPager().setCurrentItem(1);
        host.idle(300);
        // The accepted order is picked by its start place, so each test names a start that only
        // its own order uses.
        tap(waitText(driver.getWindow().getDecorView(), start));
        Activity trip = host.await(WAIT);
        assertTrue(trip instanceof TripDetailActivity);
        return trip;
    }

    /** 我的 → 我的行程 → the tab (0 待出发, 1 进行中, 2 已完成, 3 已取消): its page. */
    private View myTrips(Activity driver, int tab) {
        XBottomTabView tabs = driver.findViewById(R.id.bottom_tab);
        // Each call starts again from tab 2 and opens a new trips screen, so it can be called more
        // than once in one test.
        tabs.getViewPager().setCurrentItem(2);
        host.idle(300);
        driver.findViewById(R.id.tv_my_xingcheng).performClick();
        Activity trips = host.follow();
        assertTrue(trips instanceof MyDriverTripOrderActivity);
        ViewPager pages = trips.findViewById(R.id.mViewPager);
        pages.setCurrentItem(tab);
        host.idle(300);
        // Returns the page view of the chosen tab, after the pager has been moved to it and given
        // time to settle.
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(tab).getView();
    }

    /** The trip on the page that ends there → its details. */
    private Activity tripDetails(View page, String end) {
        tap(row(waitText(page, end)));
        Activity details = host.await(WAIT);
        assertTrue(details instanceof MyDriverTripOrderDetailsActivity);
        return details;
    }

    /** The row of the trip details for the passenger's order, still asking. */
    private View riderRow(Activity details, String id) {
        ViewGroup items = details.findViewById(R.id.ll_items);
        // Rows are matched by position: the index of the order in trip 711's backend list is taken
        // as the child index in ll_items.
        MyDriverTripOrderEntity trip = trip711();
        for (int i = 0; i < trip.getLiftOrderList().size(); i++) {
            if (id.equals(trip.getLiftOrderList().get(i).getId())) {
                View row = items.getChildAt(i);
                assertEquals("尾号9081", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
                // A visible agree button shows the request is still waiting for an answer.
                assertEquals(View.VISIBLE, row.findViewById(R.id.tv_confirm).getVisibility());
                return row;
            }
        }
        // Fails if trip 711 has no order with this id.
        throw new AssertionError("no rider " + id);
    }

    private static MyDriverTripOrderEntity trip711() {
        // Passes null where the publish test passes "1", and takes trip 711 from whatever the
        // first 20 trips hold.
        return backend(() -> api().getTripList("10001", null, "1", "20").blockingFirst()).getData().stream()
                .filter(t -> "711".equals(t.getId())).findFirst().orElseThrow(AssertionError::new);
    }

    /** Passenger home drawer 我的行程 → 顺风拼车 → the tab (3 已完成): its list. */
    private View tripsTab(Activity home, int tab) {
        home.findViewById(R.id.tv_my_trip).performClick();
        MyTripActivity trips = (MyTripActivity) host.follow();
        // The free-ride list is located by its fragment type among the my-trips screen's
        // fragments, not by tab position.
        android.support.v4.app.Fragment freeRide = trips.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyTripFreeRideFragment).findFirst().orElseThrow(AssertionError::new);
        // The free-ride fragment has its own pager, separate from the my-trips screen's own tabs.
        android.support.v4.view.ViewPager pages = freeRide.getView().findViewById(R.id.mViewPager);
        pages.setCurrentItem(tab);
        host.idle(300);
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(tab);
        return page.getView();
    }

    /** Types the place into the chooser's field and picks it from the search results. */
    private void search(EditText field, String place) {
        // Click and focus come first so the chooser reacts to this field before the text is set.
        field.performClick();
        field.requestFocus();
        field.setText(place);
        // Masking imeOptions with IME_MASK_ACTION leaves only the field's action, such as search,
        // and sends it the way the keyboard key would.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // The results come in a dialog with a recycler view; the place is tapped by its text
        // there.
        tap(waitText(dialogWith(R.id.recyclerView).getWindow().getDecorView(), place));
        // Gives the chooser time to put the chosen place into its field.
        host.idle(500);
    }

    private Dialog dialogWith(int id) {
        // Uses the standard ten-second wait for the dialog.
        return dialogWith(id, WAIT);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private View waitText(View root, String text) {
        View[] found = new View[1];
        // The one-slot array keeps the view that the last successful poll found; the failure
        // message quotes the missing text.
        assertTrue("no \"" + text + "\" on screen", host.until(() -> (found[0] = find(root, text)) != null, WAIT));
        return found[0];
    }

    /** The list row that holds the view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the nearest view that listens for clicks, as a finger on the text would. */
    private void tap(View v) {
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull("nothing to tap", v);
        v.performClick();
        // Lets the click's effects run before the caller goes on.
        host.idle(200);
    }
}
