/*
 * Drives the app under Robolectric against a backend process on the local port, walking the
 * airport and rail transfer flows through real screens and dialogs, then checking the stored
 * orders with direct GET requests to that backend. Each test signs in, moves through activities
 * and dialogs as a user would, waits through host for screens, toasts and list rows, and compares
 * the texts and prices shown with the backend's answers. The helpers at the end share the
 * navigation: reaching the tab or trip page, waiting for a view by its text, tapping it or its
 * clickable ancestor, and reading the backend as the signed-in user.
 */
package com.jaltarix.networkcarcustomerandroid;

import static com.jaltarix.networkcarcustomerandroid.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.jaltarix.center_module.ui.activity.my_trip.MyTripActivity;
import com.jaltarix.center_module.ui.airportRail.airportRailCommentDriver.AirportRailCommentDriverActivity;
import com.jaltarix.center_module.ui.airportRail.airportRailMyOrderFragment.AirportRailMyOrderFragment;
import com.jaltarix.center_module.ui.airportRail.airportRailOrderDetails.AirportRailOrderDetailsActivity;
import com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo.OrderCancelSubmitInfoActivity;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderCreate.AirportRailOrderCreateActivity;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPay.AirportRailOrderPayActivity;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailOrderPayResult.AirportRailOrderPayResultActivity;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectAddress.AirportRailSelectAddressActivity;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectSite.AirportRailSelectSiteActivity;
import com.jaltarix.networkcarcustomerandroid.ui.airportRail.airportRailSelectVehicleModel.AirportRailSelectVehicleModelActivity;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.airportRail.AirportRailFragment;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.jaltarix.shuttle_bus.addNewRider.AddNewRiderActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;

import host.ServerProcess;

/**
 * Airport and rail transfer (接送包车): booking from the home tab; from the 机场高铁 tab
 * of 我的行程 (view and pay, cancel or refund, rate).
 */
public class AirportRailTest extends AppTest {

    @Test
    public void bookATransferFromTheAirportToAnAddressAndSeeThePaymentRefused() {
        HomeActivity home = signIn("13911300001");
        View tab = airportTab(home);

        // With no points chosen the search is refused over the start point first, then, once the
        // start is set, over the drop-off point.
        click(tab, R.id.btn_search);
        assertTrue(toastSays("请选择出发地点"));

        click(tab, R.id.tv_where_start);
        // host.follow() gives the activity the click just opened; the site picked there is then
        // shown back on the tab.
        Activity sites = host.follow();
        assertTrue(sites instanceof AirportRailSelectSiteActivity);
        clickText(sites, "首都国际机场T3航站楼");
        assertEquals("首都国际机场T3航站楼", text(tab, R.id.tv_where_start));
        click(tab, R.id.btn_search);
        assertTrue(toastSays("请选择下车地点"));

        // The map opens on the device's position (天安门) and names it.
        click(tab, R.id.tv_where_end);
        Activity map = host.follow();
        assertTrue(map instanceof AirportRailSelectAddressActivity);
        assertTrue(host.until(() -> "天安门".equals(text(map.getWindow().getDecorView(), R.id.tv_start)), Duration.ofSeconds(10)));
        map.findViewById(R.id.tv_confirm).performClick();
        assertEquals("天安门", text(tab, R.id.tv_where_end));

        click(tab, R.id.btn_search);
        // With both points set the search opens the time picker and then the car type dialog;
        // tapping tv_my before a model is chosen is refused.
        Dialog time = dialogWith(R.id.wv1);
        time.findViewById(R.id.tv_check_tip).performClick(); // the earliest slot, 前后15分钟
        time.findViewById(R.id.tv_confirm).performClick();
        Dialog carType = dialogWith(R.id.tv_select);
        carType.findViewById(R.id.tv_my).performClick();
        assertTrue(toastSays("请选择车型"));
        carType.findViewById(R.id.tv_select).performClick();
        Activity models = host.follow();
        assertTrue(models instanceof AirportRailSelectVehicleModelActivity);
        clickText(models, "经济型轿车");
        assertTrue(host.until(models::isFinishing, Duration.ofSeconds(10)));
        assertEquals("经济型轿车", text(carType.getWindow().getDecorView(), R.id.tv_select));
        assertEquals("说明：该车可乘坐4人，容纳重量100kg。", text(carType.getWindow().getDecorView(), R.id.tv_info));
        carType.findViewById(R.id.tv_my).performClick();

        Activity rider = host.await(Duration.ofSeconds(5));
        assertTrue(rider instanceof AddNewRiderActivity);
        type(rider, R.id.edit_name, "赵乘客");
        type(rider, R.id.edit_mobile, "13911300001");
        rider.findViewById(R.id.btn_confirm).performClick();

        // T3 to 天安门 is 24.5 km in a straight line: 80 for the first 10 km, then 3 a km.
        Activity create = host.await(Duration.ofSeconds(5));
        assertTrue(create instanceof AirportRailOrderCreateActivity);
        View page = create.getWindow().getDecorView();
        assertEquals("首都国际机场T3航站楼", text(page, R.id.tv_start_address));
        assertEquals("天安门", text(page, R.id.tv_end_address));
        // 24.5 km gives 80 + (24.5 − 10) × 3 = 80 + 43.5 = 123.50, shown with two decimals.
        assertEquals("￥123.50", text(page, R.id.tv_pay_money));
        assertEquals("13911300001·赵乘客", text(page, R.id.tv_chengcheren));
        create.findViewById(R.id.tv_pay).performClick();

        Activity pay = host.await(Duration.ofSeconds(10));
        assertTrue(pay instanceof AirportRailOrderPayActivity);
        assertEquals("￥123.50", text(pay.getWindow().getDecorView(), R.id.tv_money));
        pay.findViewById(R.id.tv_confirm).performClick();
        Activity result = host.await(Duration.ofSeconds(10));
        assertTrue(result instanceof AirportRailOrderPayResultActivity);
        // The local backend refuses the payment, so the order is later looked up in the unpaid
        // list, status 0, at the same price.
        assertEquals("抱歉，支付失败", text(result.getWindow().getDecorView(), R.id.tv_state));

        // The status 0 list for this user must hold just this one order, with its drop-off point
        // and money.
        JsonNode orders = backend("app/passenger/airportrail/getOrderList?status=0&pageNo=1&pageSize=10&userId="
                + X.user().getUserInfo().getUid()).get("data");
        assertEquals(1, orders.get("total").asInt());
        JsonNode order = orders.get("data").get(0);
        assertEquals("天安门", order.get("endStation").asText());
        assertEquals(123.5, order.get("money").asDouble(), 0.001);
    }

    @Test
    public void theAreaRefusesAFarAddressAndTheModelAndCouponSetThePrice() {
        HomeActivity home = signIn("13911300002");
        View tab = airportTab(home);
        click(tab, R.id.tv_where_start);
        clickText(host.follow(), "首都国际机场T3航站楼");

        // This place lies outside the start point's service area, so the search is refused with
        // the start point's name.
        pickAddress(tab, "八达岭长城");
        click(tab, R.id.btn_search);
        assertTrue(toastSays("该地址不在首都国际机场T3航站楼的服务范围内"));

        // T3 to 国贸 is 20.7 km: the MPV costs 120 for 10 km and 4.5 a km after (the car 80 and 3).
        // The dates offered run a year from today, across the year end; the last one is taken.
        pickAddress(tab, "国贸");
        click(tab, R.id.btn_search);
        Dialog time = dialogWith(R.id.wv1);
        ((WheelView<?>) time.findViewById(R.id.wv1)).setSelectedItemPosition(Integer.MAX_VALUE);
        time.findViewById(R.id.tv_confirm).performClick();
        Dialog carType = dialogWith(R.id.tv_select);
        carType.findViewById(R.id.tv_select).performClick();
        Activity models = host.follow();
        clickText(models, "舒适型MPV");
        assertTrue(host.until(models::isFinishing, Duration.ofSeconds(10)));
        carType.findViewById(R.id.tv_others).performClick();
        Activity rider = host.await(Duration.ofSeconds(5));
        type(rider, R.id.edit_name, "钱乘客");
        type(rider, R.id.edit_mobile, "13911300003");
        rider.findViewById(R.id.btn_confirm).performClick();
        Activity create = host.await(Duration.ofSeconds(5));
        View page = create.getWindow().getDecorView();
        // 20.7 km in the MPV gives 120 + 10.7 × 4.5 = 120 + 48.15 = 168.15.
        assertEquals("￥168.15", text(page, R.id.tv_pay_money));

        // A coupon for shuttle-bus lines is refused here; the 8折 one for every trip takes 20% off.
        create.findViewById(R.id.tv_money_discount).performClick();
        clickText(host.follow(), "新人机场专线10元券");
        assertTrue(toastSays("您只能使用机场高铁优惠券哦"));
        assertEquals("￥168.15", text(page, R.id.tv_pay_money));
        create.findViewById(R.id.tv_money_discount).performClick();
        clickText(host.follow(), "新人全场8折券");
        // 20% of 168.15 is 33.63, shown as the discount, and 168.15 − 33.63 = 134.52 must then
        // carry over to the pay screen.
        assertEquals("-￥33.63", text(page, R.id.tv_money_discount));
        assertEquals("￥134.52", text(page, R.id.tv_pay_money));
        create.findViewById(R.id.tv_pay).performClick();
        Activity pay = host.await(Duration.ofSeconds(10));
        assertEquals("￥134.52", text(pay.getWindow().getDecorView(), R.id.tv_money));
        // The order id comes from the pay screen's intent, so the order checked is the one just
        // created.
        JsonNode order = backend("app/passenger/airportrail/getOrderDetails?orderId="
                + pay.getIntent().getStringExtra("orderId")).get("data");
        assertEquals("国贸", order.get("endStation").asText());
        assertEquals("舒适型MPV", order.get("modelName").asText());
        // Only the date part of startTime is compared; the slot within that day is not checked.
        assertTrue(order.get("startTime").asText().startsWith(LocalDate.now().plusYears(1).minusDays(1).toString()));
        assertEquals(33.63, order.get("couponMoney").asDouble(), 0.001);

        assertCouponUsedUp(home, "新人全场8折券"); // the order used it up
    }

    @Test
    public void findAPendingOrderInMyTripsAndPayIt() {
        // This account already has orders in the backend, such as order 7001 to 国贸 at 112.10.
        HomeActivity home = signIn("13800000000");
        View unpaid = tripPage(home, "待支付");
        View row = row(unpaid, "国贸");
        assertEquals("首都国际机场T3航站楼", text(row, R.id.tv_start_address));
        assertEquals("待支付", text(row, R.id.tv_state));
        assertEquals("￥112.10", text(row, R.id.tv_money));
        assertEquals(null, find(unpaid, "三里屯太古里"));   // a paid order is not listed here
        row.findViewById(R.id.tv_go_pay).performClick();

        Activity details = host.follow();
        assertTrue(details instanceof AirportRailOrderDetailsActivity);
        View page = details.getWindow().getDecorView();
        // The details load asynchronously; the pay button's countdown text shows they have
        // arrived.
        assertTrue(host.until(() -> text(page, R.id.tv_pay).startsWith("立即支付("), Duration.ofSeconds(10)));
        assertEquals("待支付", text(page, R.id.tv_order_state));
        assertEquals("经济型轿车 (4座)", text(page, R.id.tv_car_type));
        assertEquals("两件行李", text(page, R.id.tv_tips));
        String left = text(page, R.id.tv_pay);
        // Letting two seconds pass must change the countdown text, so the timer is proved to tick.
        host.idle(2000);
        assertTrue(!left.equals(text(page, R.id.tv_pay)));   // the pay countdown runs
        details.findViewById(R.id.tv_pay).performClick();

        Activity pay = host.follow();
        assertTrue(pay instanceof AirportRailOrderPayActivity);
        assertEquals("￥112.10", text(pay.getWindow().getDecorView(), R.id.tv_money));
        pay.findViewById(R.id.tv_confirm).performClick();
        Activity result = host.await(Duration.ofSeconds(10));
        assertTrue(result instanceof AirportRailOrderPayResultActivity);
        assertEquals("抱歉，支付失败", text(result.getWindow().getDecorView(), R.id.tv_state));
        // The refused payment leaves order 7001 at status 0.
        assertEquals(0, backend("app/passenger/airportrail/getOrderDetails?orderId=7001").get("data").get("status").asInt());
    }

    @Test
    public void cancelAnUnpaidOrderAndRefundAPaidOneWithItsFee() {
        HomeActivity home = signIn("13800000000");
        View unpaid = tripPage(home, "待支付");
        row(unpaid, "北京站").findViewById(R.id.tv_cancel).performClick();
        Dialog[] ask = new Dialog[1];
        // The cancel prompt is taken as the newest showing dialog that holds a 确定 text; ask is an
        // array so the lambda can store it.
        assertTrue(host.until(() -> (ask[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && find(d.getWindow().getDecorView(), "确定") != null)
                .reduce((first, last) -> last).orElse(null)) != null, Duration.ofSeconds(10)));
        clickText(ask[0].getWindow().getDecorView(), "确定");
        // The row leaves the unpaid list once the cancel is done.
        assertTrue(host.until(() -> find(unpaid, "北京站") == null, Duration.ofSeconds(10)));
        // Status 3 is what both this cancel and the refund below leave in the backend.
        assertEquals(3, backend("app/passenger/airportrail/getOrderDetails?orderId=7007").get("data").get("status").asInt());

        // Paid 3 hours before departure: the rules take a 20% fee.
        View paid = page(host.current(), "已支付");
        View row = row(paid, "西单");
        assertEquals("待出行", text(row, R.id.tv_state));
        row.findViewById(R.id.tv_go_pay).performClick();
        Dialog confirm = dialogWith(R.id.tv_sure);
        // The refund confirmation must state the 20% fee before the user agrees.
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.tv_msg).contains("扣除20%的手续费"));
        confirm.findViewById(R.id.tv_sure).performClick();
        Activity reason = host.await(Duration.ofSeconds(10));
        assertTrue(reason instanceof OrderCancelSubmitInfoActivity);
        reason.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastSays("请选择原因或者输入其他原因"));
        ((View) shown(reason.getWindow().getDecorView(), "等待时间太长").getParent()).findViewById(R.id.iv_state).performClick();
        reason.findViewById(R.id.tv_confirm).performClick();
        // The reason screen finishing marks the end of the submit; only then is order 7003 read
        // back.
        assertTrue(host.until(reason::isFinishing, Duration.ofSeconds(10)));
        JsonNode order = backend("app/passenger/airportrail/getOrderDetails?orderId=7003").get("data");
        assertEquals(3, order.get("status").asInt());
    }

    @Test
    public void rateTheDriverOfADoneOrder() {
        HomeActivity home = signIn("13800000000");
        View done = tripPage(home, "已完成");
        View row = row(done, "天坛公园");
        assertEquals("评价车主", text(row, R.id.tv_go_pay));
        row.findViewById(R.id.tv_go_pay).performClick();

        Activity rate = host.follow();
        assertTrue(rate instanceof AirportRailCommentDriverActivity);
        View page = rate.getWindow().getDecorView();
        // The plate number comes with the loaded order, so waiting for it means the page is
        // filled.
        assertTrue(host.until(() -> "京A·C5678".equals(text(page, R.id.tv_num)), Duration.ofSeconds(10)));
        assertEquals("北京大兴国际机场", text(page, R.id.tv_start_address));
        rate.findViewById(R.id.tv_commit).performClick();
        // Submitting with no tag chosen is refused; the test then adds a tag and five stars.
        assertTrue(toastSays("请添加评论"));
        clickText(page, "帮拿行李");
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        rate.findViewById(R.id.tv_commit).performClick();
        assertTrue(toastSays("评价成功"));
        assertTrue(host.until(rate::isFinishing, Duration.ofSeconds(10)));
        JsonNode rows = backend("app/passenger/airportrail/getOrderList?status=2&pageNo=1&pageSize=10&userId=10001").get("data").get("data");
        // The first row of this account's done list must now be marked as rated, isEvaluate 1.
        assertEquals(1, rows.get(0).get("isEvaluate").asInt());
    }

    // ---- helpers ----

    /** Shows the 接送包车 tab of home and returns its view. */
    private View airportTab(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        // After the pager moves to index 2, the fragment is found by its type among those the
        // manager holds rather than by the pager index.
        host.idle(100);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof AirportRailFragment) return f.getView();
        }
        throw new AssertionError("no AirportRailFragment on home");
    }

    /** Opens 我的行程 from the home drawer, its 机场高铁 tab, and the page with that title. */
    private View tripPage(HomeActivity home, String title) {
        home.findViewById(R.id.tv_my_trip).performClick();
        Activity trip = host.follow();
        assertTrue(trip instanceof MyTripActivity);
        trip.findViewById(R.id.tv_airportRail).performClick();
        host.idle(100);
        return page(trip, title);
    }

    /** Shows the page of the airport-rail order tabs with that title and returns it. */
    private View page(Activity trip, String title) {
        Fragment orders = null;
        for (Fragment f : ((MyTripActivity) trip).getSupportFragmentManager().getFragments()) {
            // When several AirportRailMyOrderFragment instances are held, the last one listed is
            // used.
            if (f instanceof AirportRailMyOrderFragment) orders = f;
        }
        assertNotNull(orders);
        ViewPager pager = orders.getView().findViewById(R.id.viewPager);
        // Pages are matched by a view tag equal to the title, so a page must already be a pager
        // child to be found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (title.equals(pager.getChildAt(i).getTag())) {
                pager.setCurrentItem(i);
                // A condition that is never true makes until wait the whole second.
                host.until(() -> false, Duration.ofSeconds(1)); // the page's own reload lands first
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** Waits for a list row that shows the text and returns the row. */
    private View row(View list, String text) {
        View v = shown(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Waits for a view that shows the text and returns it. */
    private View shown(View root, String text) {
        View[] found = new View[1];
        // found is an array so the lambda can keep the view it finds; the assertion message names
        // the text that never showed.
        assertTrue("nothing shows " + text, host.until(() -> (found[0] = find(root, text)) != null, Duration.ofSeconds(10)));
        return found[0];
    }

    /** Opens the map for the tab's address, searches the place, picks it and confirms it. */
    private void pickAddress(View tab, String place) {
        click(tab, R.id.tv_where_end);
        Activity map = host.follow();
        assertTrue(map instanceof AirportRailSelectAddressActivity);
        // The map first fills tv_start with the device's place; waiting for that keeps it from
        // overwriting the typed search.
        assertTrue(host.until(() -> !text(map.getWindow().getDecorView(), R.id.tv_start).isEmpty(), Duration.ofSeconds(10)));
        type(map, R.id.tv_start, place);
        map.findViewById(R.id.tv_confirm).performClick();
        // The first confirm lists matches in a dialog; tapping the place there and confirming
        // again picks it.
        clickText(dialogWith(R.id.recyclerView).getWindow().getDecorView(), place);
        map.findViewById(R.id.tv_confirm).performClick();
        assertEquals(place, text(tab, R.id.tv_where_end));
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // A short idle lets work the click posted, such as a toast or a new screen, run before the
        // next check.
        host.idle(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the screen to show a text and taps it (or the row that holds it). */
    private void clickText(Activity screen, String text) {
        clickText(screen.getWindow().getDecorView(), text);
    }

    private void clickText(View root, String text) {
        View v = shown(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        host.idle(100);
    }

    /** Waits for a dialog that holds the view id to show, and returns it. */
    private Dialog dialogWith(int id) {
        // Only ShadowDialog's latest dialog is checked, so the wanted dialog must be the newest
        // one and showing.
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, Duration.ofSeconds(10)));
        return ShadowDialog.getLatestDialog();
    }

    /** What the backend answers the signed-in user for a GET. */
    private static JsonNode backend(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ServerProcess.PORT + "/" + path).openConnection();
            // The request carries the authorization the app stored, so the backend answers as the
            // signed-in user.
            c.setRequestProperty("authorization", X.prefer().getString("authorization"));
            try (InputStream in = c.getInputStream()) {
                JsonNode reply = new ObjectMapper().readTree(in);
                // A reply code other than 200 fails the test with the whole reply as message; an
                // IOException becomes an AssertionError as well.
                assertEquals(reply.toString(), 200, reply.get("code").asInt());
                return reply;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
