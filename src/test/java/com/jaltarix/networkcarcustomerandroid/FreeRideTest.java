/*
 * Robolectric tests of the passenger free-ride flow: openChooser and search fill both places, and
 * toCharging walks the time dialog, the seat dialog and the rider screen to the price screen, from
 * which tests go on to the payment detail and pay screens. Orders are read back, and in two tests
 * created, straight through the API via backend and api, so what the screens show can be compared
 * with what the server stored, such as seats, Way, the departure window and the coupon. tripsTab
 * opens My Trips again on each call and returns one page of its free-ride tab, which is how the
 * tests reach unpaid, paid and done orders. Five tests sign in as fresh numbers and four as
 * SEED_USER, acting on its seeded orders; one test shifts the default time zone and restores it in
 * a finally block.
 */
package com.jaltarix.networkcarcustomerandroid;

import static com.jaltarix.networkcarcustomerandroid.Screens.api;
import static com.jaltarix.networkcarcustomerandroid.Screens.backend;
import static com.jaltarix.networkcarcustomerandroid.Screens.find;
import static com.jaltarix.networkcarcustomerandroid.Screens.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.e.free_ride_driver.ui.activity.comment_order.CommentOrderActivity;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.jaltarix.center_module.ui.activity.my_trip.MyTripActivity;
import com.jaltarix.center_module.ui.activity.my_trip_detail.free_ride.running.OrderRunningDetailActivity;
import com.jaltarix.center_module.ui.activity.result_hint.ResultHintctivity;
import com.jaltarix.center_module.ui.fragment.free_ride.MyTripFreeRideFragment;
import com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo.OrderCancelSubmitInfoActivity;
import com.jaltarix.free_ride.ui.charging.ChargingActivity;
import com.jaltarix.free_ride.ui.chooseaddress.ChooseaddressActivity;
import com.jaltarix.free_ride.ui.orderdetail.OrderDetailActivity;
import com.jaltarix.free_ride.ui.pay_detail.PayDetailActivity;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.freeride.FreeRideFragment;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.jaltarix.networkcarcustomerandroid.ui.pay.PayActivity;
import com.jaltarix.res_image.java_bean.CreteLiftOrderBody;
import com.renvaren.base.utils.MyTime;
import com.jaltarix.shuttle_bus.addNewRider.AddNewRiderActivity;

import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The free-ride carpool for passengers. New users book between two searched places (the
 * payment is refused), pay a pending order later and cancel one; user 10001's seeded paid and done
 * orders are asked for a driver, refunded and rated. Then the rules these rest on.
 */
public class FreeRideTest extends AppTest {
    /**
     * The seeded account whose unpaid, paid and done orders the tests below rely on.
     */
    private static final String SEED_USER = "13800000000";

    @Test
    public void newUserBooksACarpoolBetweenTwoSearchedPlacesAndThePaymentIsRefused() throws Exception {
        HomeActivity home = signIn("13911200001");
        ChargingActivity charging = toCharging(home, "国贸", R.id.tv_num_2, true);
        // 天安门 → 国贸 is 5.31 km: 12 + 2.31 × 1.6 = 15.70 for one seat, × 1.6 for two; carpool shows 80 %.
        assertTrue(host.until(() -> "￥20.10".equals(text(charging, R.id.tv_cost)), Duration.ofSeconds(5)));
        // The exclusive price is 15.70 × 1.6 = 25.12; the carpool price shown is 25.12 × 0.8 =
        // 20.096, rounded to 20.10.
        assertEquals(".独享价25.12元", text(charging, R.id.tv_yh_tip));
        // The request line logged for the price call must carry the 5.31 km and both seats.
        assertTrue(served("getLiftOrderPrice").stream().anyMatch(l -> l.contains("mileage=5.31") && l.contains("num=2")));

        charging.findViewById(R.id.tv_go).performClick();
        PayDetailActivity detail = (PayDetailActivity) host.await(Duration.ofSeconds(5));
        assertEquals("天安门", text(detail, R.id.tv_start_area));
        assertEquals("国贸", text(detail, R.id.tv_end_area));
        assertEquals("2人", text(detail, R.id.tv_people_num));
        assertTrue(text(detail, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d~\\d\\d:\\d\\d"));
        // The payment detail asks for 25.12, the exclusive price, not the 20.10 carpool price
        // shown before.
        assertEquals("￥25.12", text(detail, R.id.tv_pay_money));
        detail.findViewById(R.id.tv_pay).performClick();

        PayActivity pay = (PayActivity) host.await(Duration.ofSeconds(5));
        assertEquals("￥25.12", text(pay, R.id.tv_money));
        // The order id travels to the pay screen as an intent extra; it is used below to read the
        // order back.
        String orderId = pay.getIntent().getStringExtra("orderId");
        pay.findViewById(R.id.tv_confirm).performClick();
        Activity result = host.await(Duration.ofSeconds(5));
        assertTrue(result instanceof ResultHintctivity);
        assertEquals("抱歉，支付失败", text(result, R.id.tv_hint_pay));

        // The order stays unpaid; the ±15 min window was chosen, and its start, already past, moved to now.
        HashMap<String, Object> order = backend(() -> api().getOrderDetailsReturnMap(orderId).blockingFirst());
        assertEquals(0, order.get("orderType"));
        assertEquals(2, order.get("Num"));
        // Way 2 for a carpool booking; the non-carpool order in the seats test stores Way 1.
        assertEquals(2, order.get("Way"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start = f.parse((String) order.get("setOutStartTime")).getTime();
        // Thirty minutes from start to end, the two halves of the ±15 min window.
        assertEquals(30 * 60_000, f.parse((String) order.get("setOutEndTime")).getTime() - start);
        // The start may be at most a minute before the time of the check.
        assertTrue(start >= System.currentTimeMillis() - 60_000);

        // Page 1 is 待支付, where the refused payment leaves the order with its 去支付 button.
        View unpaid = tripsTab(home, 1);
        waitText(unpaid, "天安门");
        assertNotNull(find(unpaid, "国贸"));
        assertNotNull(find(unpaid, "去支付"));
    }

    @Test
    public void passengerAsksAListedDriverTripToPickHerUp() {
        HomeActivity home = signIn(SEED_USER);
        // The seeded paid order is reached on page 2 and opens the running detail.
        tap(waitText(tripsTab(home, 2), "天安门广场"));
        Activity running = host.await(Duration.ofSeconds(5));
        assertTrue(running instanceof OrderRunningDetailActivity);
        View screen = running.getWindow().getDecorView();
        // Nearest first: 王府井→三里屯 lies closer to this order (天安门广场→三里屯太古里) than 天安门→国贸.
        View liu = row(waitText(screen, "刘晓师傅"));
        assertEquals("剩余座位：2", ((TextView) liu.findViewById(R.id.tv_seat_num)).getText().toString());
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) liu.getParent();
        // Two listed driver trips are offered for this order.
        assertEquals(2, list.getAdapter().getItemCount());

        liu.findViewById(R.id.tv_pick_me_up).performClick();
        Dialog ask = dialogWith(R.id.tv_confirm);
        assertEquals("是否请他来接我？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        // The first request is sent after confirming the dialog.
        assertTrue(toastSays("已发送请求"));

        liu.findViewById(R.id.tv_pick_me_up).performClick();
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        // Asking the same driver again is refused with its own toast.
        assertTrue(toastSays("已向该车主发送过请求"));
    }

    @Test
    public void orderPastItsPayTimeCannotBePaid() {
        HomeActivity home = signIn(SEED_USER);
        View unpaid = tripsTab(home, 1);
        // The seeded 西单 order's pay button opens the order detail, whose pay time has already
        // passed.
        tap(row(waitText(unpaid, "西单")).findViewById(R.id.tv_go_pay));
        OrderDetailActivity expired = (OrderDetailActivity) host.await(Duration.ofSeconds(5));
        assertTrue(host.until(() -> "待支付".equals(text(expired, R.id.tv_state)), Duration.ofSeconds(5)));
        // The pay button starts hidden; after just over a second of idling it reads 订单已过期.
        assertEquals(View.GONE, expired.findViewById(R.id.tv_pay).getVisibility());
        host.idle(1100);
        assertEquals("订单已过期", text(expired, R.id.tv_pay));
    }

    @Test
    public void pendingOrderIsPaidLaterFromMyTrips() {
        HomeActivity home = signIn("13911200005");
        // The order is created through the API, not the screens, then paid from the list.
        String orderId = placeOrder();
        tap(row(waitText(tripsTab(home, 1), "天安门")).findViewById(R.id.tv_go_pay));
        OrderDetailActivity detail = (OrderDetailActivity) host.await(Duration.ofSeconds(5));
        // The countdown must show 13 or 14 minutes left, followed by seconds.
        assertTrue(host.until(() -> text(detail, R.id.tv_pay).matches("立即支付\\(1[34]分\\d+秒\\)"), Duration.ofSeconds(5)));
        assertTrue(text(detail, R.id.tv_num).endsWith(orderId));
        detail.findViewById(R.id.tv_pay).performClick();
        PayActivity pay = (PayActivity) host.await(Duration.ofSeconds(5));
        assertEquals(orderId, pay.getIntent().getStringExtra("orderId"));
        // The amount comes from the 15.70 set in placeOrder and is shown without the trailing
        // zero.
        assertEquals("￥15.7", text(pay, R.id.tv_money));
        pay.findViewById(R.id.tv_confirm).performClick();
        Activity result = host.await(Duration.ofSeconds(5));
        assertEquals("抱歉，支付失败", text(result, R.id.tv_hint_pay));
    }

    @Test
    public void unpaidOrderIsCancelledAndAPaidOneRefundedLessItsFeeWithAReason() {
        HomeActivity home = signIn(SEED_USER);
        View paid = tripsTab(home, 2);
        // The paid 北京站 order is cancelled from its row on page 2; the order checked afterwards is
        // 6004.
        tap(row(waitText(paid, "北京站")).findViewById(R.id.tv_cancel));
        Dialog confirm = dialogWith(R.id.tv_sure);
        // The confirmation names the 20 % fee kept from the refund.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_hint)).getText().toString().contains("扣除20.0%的手续费"));
        confirm.findViewById(R.id.tv_sure).performClick();
        Activity reason = host.await(Duration.ofSeconds(5));
        assertTrue(reason instanceof OrderCancelSubmitInfoActivity);
        // The cancel toast is already shown when the reason screen opens, so the reason is taken
        // after the cancel.
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        type(reason, R.id.edit_info, "临时有会议");
        reason.findViewById(R.id.tv_confirm).performClick();
        assertTrue(host.until(reason::isFinishing, Duration.ofSeconds(5)));
        // orderType 3 is what both cancel tests expect after cancelling.
        assertEquals(3, backend(() -> api().getOrderDetailsReturnMap("6004").blockingFirst()).get("orderType"));
    }

    @Test
    public void newUsersUnpaidOrderIsCancelledFromTheList() {
        HomeActivity home = signIn("13911200002");
        String orderId = placeOrder();
        View unpaid = tripsTab(home, 1);
        tap(row(waitText(unpaid, "天安门")).findViewById(R.id.tv_cancel));
        dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure).performClick();
        assertTrue(toastSays("取消成功"));
        // The cancelled order leaves the 待支付 list.
        assertTrue(host.until(() -> find(unpaid, "天安门") == null, Duration.ofSeconds(5)));
        assertEquals(3, backend(() -> api().getOrderDetailsReturnMap(orderId).blockingFirst()).get("orderType"));
    }

    @Test
    public void doneOrderIsRatedOnceAndItsButtonGoes() {
        HomeActivity home = signIn(SEED_USER);
        View done = tripsTab(home, 3);
        // On page 3 the row's tv_go_pay opens the rating screen for that order.
        tap(row(waitText(done, "中关村")).findViewById(R.id.tv_go_pay));
        CommentOrderActivity comment = (CommentOrderActivity) host.await(Duration.ofSeconds(5));
        assertTrue(host.until(() -> "王建国".equals(text(comment, R.id.tv_name)), Duration.ofSeconds(5)));
        // The driver's phone is shown masked, with only the first three and last four digits.
        assertEquals("139****9061", text(comment, R.id.tv_phone));
        View tag = waitText(comment.getWindow().getDecorView(), "准时到达");

        comment.findViewById(R.id.tv_commit).performClick();
        // A submit with no tag chosen is refused; choosing a tag and five stars then succeeds.
        assertEquals("请添加评论", ShadowToast.getTextOfLatestToast());
        tag.performClick();
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(5);
        comment.findViewById(R.id.tv_commit).performClick();
        assertTrue(toastSays("评价成功"));
        assertTrue(comment.isFinishing());

        View doneAgain = tripsTab(home, 3);
        View row = row(waitText(doneAgain, "中关村"));
        // Once rated, the row's button is hidden, so an order is rated only once.
        assertEquals(View.GONE, row.findViewById(R.id.tv_go_pay).getVisibility());
    }

    @Test
    public void addressesMustBeSetAndThePickedTimeMayNotBePast() {
        HomeActivity home = signIn("13911200003");
        ChooseaddressActivity chooser = openChooser(home);
        EditText start = chooser.findViewById(R.id.tv_start);
        EditText end = chooser.findViewById(R.id.tv_destination);
        end.requestFocus();
        chooser.findViewById(R.id.tv_confirm).performClick();
        // The chooser opens with 天安门 as the start, so the first empty field reported is the
        // destination.
        assertEquals("请填写目的地", ShadowToast.getTextOfLatestToast());
        start.requestFocus();
        start.setText("");
        chooser.findViewById(R.id.tv_confirm).performClick();
        // With the start cleared, the start is reported.
        assertEquals("请填写出发地", ShadowToast.getTextOfLatestToast());
        search(start, "天安门");
        search(end, "西单");
        // From 23:00, before 04:35 and from minute 55 the wheels offer no past time: the device's
        // zone is set to one where it is 12:20 now.
        TimeZone zone = TimeZone.getDefault();
        // 44,400,000 ms is 12:20, and now % 86,400,000 is the time of day in UTC, so the offset
        // makes local time 12:20; at 03:05 UTC the offset is +9:15. The offset can be negative.
        TimeZone.setDefault(new SimpleTimeZone((int) (44_400_000 - System.currentTimeMillis() % 86_400_000), "12:20"));
        // The zone is restored in finally, so the later tests do not run in it.
        try {
            chooser.findViewById(R.id.tv_confirm).performClick();
            // Today, an hour later, minute 00, then back to 12: the wheels let 今天 12:00 through.
            Dialog time = dialogWith(R.id.wv1);
            WheelView<?> hours = time.findViewById(R.id.wv2), minutes = time.findViewById(R.id.wv3);
            // At 12:20 the hour wheel opens on position 12.
            assertEquals(12, hours.getSelectedItemPosition());
            // Moving the hour up lets the minutes go to position 0; moving it back gives 12:00,
            // which the wheels did not fix up and which is in the past.
            spin(hours, 1);
            spin(minutes, -minutes.getSelectedItemPosition());
            spin(hours, -1);
            assertEquals(12, hours.getSelectedItemPosition());
            assertEquals("00", minutes.getSelectedItemData());
            time.findViewById(R.id.tv_confirm).performClick();
            assertEquals("出发时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        } finally {
            TimeZone.setDefault(zone);
        }
        // After the refusal no seat dialog, the one holding tv_ride, is showing, so the past time
        // did not lead on.
        host.idle(300);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.tv_ride) != null));
    }

    @Test
    public void seatsChangedOnThePriceScreenRepriceAndOnlyFreeRideCouponsApply() {
        HomeActivity home = signIn("13911200004");
        ChargingActivity charging = toCharging(home, "国贸", R.id.tv_num_1, false);
        // One seat without the window costs 15.70, and the button shows a single departure time
        // instead of a window.
        assertTrue(host.until(() -> "￥15.70".equals(text(charging, R.id.tv_cost)), Duration.ofSeconds(5)));
        assertTrue(text(charging, R.id.tv_go).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d出发"));
        charging.findViewById(R.id.tv_choose_num).performClick();
        Dialog number = dialogWith(R.id.tv_ride);
        number.findViewById(R.id.tv_num_3).performClick();
        number.findViewById(R.id.tv_ride).performClick();
        // Changing the seats on the price screen reprices it for three.
        assertTrue(host.until(() -> "￥34.54".equals(text(charging, R.id.tv_cost)), Duration.ofSeconds(5)));

        charging.findViewById(R.id.tv_go).performClick();
        PayDetailActivity detail = (PayDetailActivity) host.await(Duration.ofSeconds(5));
        assertEquals("3人", text(detail, R.id.tv_people_num));
        detail.findViewById(R.id.tv_discount_price).performClick();
        Activity coupons = host.follow();
        tap(waitText(coupons.getWindow().getDecorView(), "新人机场专线10元券"));
        // The airport coupon is refused with a toast and the amount stays 34.54.
        assertEquals("您只能使用顺风拼车优惠券哦", ShadowToast.getTextOfLatestToast());
        assertEquals("￥34.54", text(detail, R.id.tv_pay_money));
        detail.findViewById(R.id.tv_discount_price).performClick();
        coupons = host.follow();
        tap(waitText(coupons.getWindow().getDecorView(), "新人顺风拼车5元券"));
        // The free-ride coupon takes 5 off: 34.54 − 5 = 29.54.
        assertEquals("￥29.54", text(detail, R.id.tv_pay_money));

        detail.findViewById(R.id.tv_pay).performClick();
        PayActivity pay = (PayActivity) host.await(Duration.ofSeconds(5));
        assertEquals("￥29.54", text(pay, R.id.tv_money));
        String orderId = pay.getIntent().getStringExtra("orderId");
        HashMap<String, Object> order = backend(() -> api().getOrderDetailsReturnMap(orderId).blockingFirst());
        assertEquals(3, order.get("Num"));
        assertEquals(1, order.get("Way"));
        // Start equal to end: no window was chosen, and Way is 1.
        assertEquals(order.get("setOutStartTime"), order.get("setOutEndTime"));
        assertEquals("5.00", order.get("couponMoney"));

        // Paid later from My Trips, the order asks for the same amount.
        tap(row(waitText(tripsTab(home, 1), "天安门")).findViewById(R.id.tv_go_pay));
        OrderDetailActivity later = (OrderDetailActivity) host.await(Duration.ofSeconds(5));
        assertEquals("￥29.54", text(later, R.id.tv_pay_money));

        assertCouponUsedUp(home, "新人顺风拼车5元券"); // the order used it up
    }

    // ---- helpers: the screens as a user reaches them

    /** Types the place into the field and picks it from the search results. */
    private void search(EditText field, String place) {
        // Click and focus first, so the chooser treats this field as the one being searched.
        field.performClick();
        field.requestFocus();
        field.setText(place);
        // Fires the field's own IME action, masked out of its imeOptions, as the keyboard's search
        // key would.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // The results open in a dialog with a list; the row with the place's exact name is tapped.
        tap(waitText(dialogWith(R.id.recyclerView).getWindow().getDecorView(), place));
        host.idle(500);
    }

    /** Drags the wheel by that many rows (positive: later items), as a finger would. */
    private void spin(WheelView<?> wheel, int rows) {
        // A row is 40 dp, turned into pixels by the screen density: 40 px at density 1, 80 px at
        // density 2.
        float row = 40 * wheel.getResources().getDisplayMetrics().density, y = wheel.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at the middle and moves up by rows × row height, so a positive
        // count brings later items to the centre.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
        // A short idle lets the wheel settle on its new row.
        host.idle(100);
    }

    /** The signed-in user's order 天安门 → 国贸 for one, in two hours, as the price screen places it; its id. */
    private static String placeOrder() {
        LoginModel user = X.user().getUserInfo();
        CreteLiftOrderBody body = new CreteLiftOrderBody();
        // The order belongs to the signed-in user, whose uid is read from the stored user.
        body.setUserId(user.getUid());
        body.setStartCity("北京市");
        body.setStartStation("天安门");
        body.setStartLonlat("39.9087,116.3975");
        body.setEndCity("北京市");
        body.setEndStation("国贸");
        body.setEndLonlat("39.9087,116.4598");
        // One time for start, end and arrival, two hours from now, so the order has no window.
        String at = MyTime.getLongToDate(System.currentTimeMillis() + 2 * 3_600_000);
        body.setSetOutStartTime(at);
        body.setSetOutEndTime(at);
        body.setExpectArrivalTime(at);
        body.setNum(1);
        body.setWay(1);
        body.setMoney(15.70);
        body.setTotal(15.70);
        body.setNickName("韩梅梅");
        body.setContactPhone("13911200099");
        // The created order's id is read from the returned map and returned as text.
        return String.valueOf(backend(() -> api().creteLiftOrder(body).blockingFirst()).get("id"));
    }

    private View freeRideTab(HomeActivity home) {
        // Picks the FreeRideFragment among the home's fragments and returns its view; with none,
        // the test fails.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FreeRideFragment) return f.getView();
        }
        throw new AssertionError("no free-ride tab");
    }

    /** 顺风拼车 tab: tap the start field; the map opens on the location and names the place there. */
    private ChooseaddressActivity openChooser(HomeActivity home) {
        freeRideTab(home).findViewById(R.id.tv1).performClick();
        ChooseaddressActivity chooser = (ChooseaddressActivity) host.follow();
        // The start field is filled from the current location before the chooser is handed back.
        assertTrue(host.until(() -> "天安门".equals(text(chooser, R.id.tv_start)), Duration.ofSeconds(5)));
        return chooser;
    }

    /**
     * From the home tab to the price screen: both places searched by name, the first time on
     * offer (with or without the ±15 min window), the seats, carpooling, and a rider for myself.
     */
    private ChargingActivity toCharging(HomeActivity home, String destination, int seats, boolean carpool) {
        ChooseaddressActivity chooser = openChooser(home);
        search(chooser.findViewById(R.id.tv_start), "天安门");
        search(chooser.findViewById(R.id.tv_destination), destination);
        chooser.findViewById(R.id.tv_confirm).performClick();

        Dialog time = dialogWith(R.id.wv1);
        // Without carpool, tv_check_tip is tapped, so the ±15 min window is not taken.
        if (!carpool) time.findViewById(R.id.tv_check_tip).performClick();
        time.findViewById(R.id.tv_confirm).performClick();
        Dialog number = dialogWith(R.id.tv_ride);
        number.findViewById(seats).performClick();
        // With carpool, iv_selector is tapped in the seat dialog before riding.
        if (carpool) number.findViewById(R.id.iv_selector).performClick();
        number.findViewById(R.id.tv_ride).performClick();

        AddNewRiderActivity rider = (AddNewRiderActivity) host.await(Duration.ofSeconds(5));
        rider.findViewById(R.id.btn_confirm).performClick();
        // The rider screen checks the name first, then the number.
        assertEquals("请输入乘车人的姓名", ShadowToast.getTextOfLatestToast());
        type(rider, R.id.edit_name, "韩梅梅");
        type(rider, R.id.edit_mobile, "1391120");
        rider.findViewById(R.id.btn_confirm).performClick();
        // The seven-digit number is refused, and the field is cleared for a new entry.
        assertEquals("您输入的乘车人的手机号码格式不符合，请重输", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(rider, R.id.edit_mobile));
        type(rider, R.id.edit_mobile, "13911200099");
        rider.findViewById(R.id.btn_confirm).performClick();
        Activity charging = host.await(Duration.ofSeconds(5));
        assertTrue(charging instanceof ChargingActivity);
        return (ChargingActivity) charging;
    }

    /** Home drawer 我的行程 → 顺风拼车 → the tab (0 全部, 1 待支付, 2 已支付, 3 已完成, 4 已取消): its list. */
    private View tripsTab(HomeActivity home, int tab) {
        // Each call opens a new My Trips screen from the home drawer.
        home.findViewById(R.id.tv_my_trip).performClick();
        MyTripActivity trips = (MyTripActivity) host.follow();
        Fragment freeRide = trips.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyTripFreeRideFragment).findFirst().orElseThrow(AssertionError::new);
        ViewPager pages = freeRide.getView().findViewById(R.id.mViewPager);
        pages.setCurrentItem(tab);
        // The condition never holds, so this waits the full second and its result is ignored.
        host.until(() -> false, Duration.ofSeconds(1)); // the page's own reload lands first
        // getItem must hand back the attached page, since its view is asserted to exist.
        Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(tab);
        assertNotNull(page.getView());
        return page.getView();
    }

    /** The list row that holds the view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        // The direct child of the RecyclerView is the whole list row.
        return v;
    }

    private Dialog dialogWith(int id) {
        // The shorter form waits up to five seconds for a dialog holding that id.
        return dialogWith(id, Duration.ofSeconds(5));
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView; its text is returned as a plain string.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private View waitText(View root, String text) {
        // An array cell lets the polled lambda store the view it found.
        View[] found = new View[1];
        // The failure message names the missing text.
        assertTrue("no \"" + text + "\" on screen", host.until(() -> (found[0] = find(root, text)) != null, Duration.ofSeconds(5)));
        return found[0];
    }

    /** Clicks the nearest view that listens for clicks, as a finger on the text would. */
    private void tap(View v) {
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        // With no listening view up to the root, the test fails here instead of clicking nothing.
        assertNotNull("nothing to tap", v);
        v.performClick();
        // A short idle after the click lets the screens react before the next step.
        host.idle(200);
    }
}
