/*
 * Drives the app's shuttle-bus screens the way a user would and checks both what the screens show
 * and what the backend then holds for the order. Each test signs in and walks from the home tab or
 * the trips list through activities that the shared host opens, awaits or follows. The private
 * helpers return the next screen or view, so a test chains them: bookingForm, addRider,
 * chooseSeat, then book. Backend state is read through the app's own Api via backend(), and the
 * log-counting served() shows whether a tap sent a request at all.
 */
package com.jaltarix.networkcarcustomerandroid;

import static com.jaltarix.networkcarcustomerandroid.Screens.backend;
import static com.jaltarix.networkcarcustomerandroid.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.RatingBar;
import com.jaltarix.center_module.ui.activity.comment_driver.CommentDriverActivity;
import com.jaltarix.center_module.ui.activity.my_trip_detail.shuttle_bus.shuttle_bus_detail.ShuttleBusOrderDetailActivity;
import com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo.OrderCancelSubmitInfoActivity;
import com.jaltarix.center_module.ui.fragment.shuttle_bus.MyTripShuttleBusFragment;
import com.jaltarix.res_image.java_bean.MyTripFragModel;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.http.BaseApi;
import com.jaltarix.center_module.ui.activity.add_msg.AddMsgActivity;
import com.jaltarix.center_module.ui.activity.chooseSite.ChooseSiteActivity;
import com.jaltarix.center_module.ui.activity.result_hint.ResultHintctivity;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.shuttlebus.ShuttleBusFragment;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.jaltarix.networkcarcustomerandroid.ui.pay.PayActivity;
import com.jaltarix.res_image.java_bean.AllSeatModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.res_image.java_bean.ChooseSeatModel;
import com.jaltarix.res_image.java_bean.MyCouponModel;
import com.jaltarix.shuttle_bus.activity.busChooseAddress.BusChooseAddressActivity;
import com.jaltarix.shuttle_bus.activity.site_select.SiteSelectActivity;
import com.jaltarix.shuttle_bus.addNewRider.AddNewRiderActivity;
import com.jaltarix.shuttle_bus.linechoose.LineSearchActivity;
import com.jaltarix.shuttle_bus.routerselect.RouterSelectActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/**
 * Booking a shuttle-bus ticket from the home tab 机场专线 to the refused payment, and the rules
 * it rests on; the trips under 我的行程 (pay or cancel, refund, rebook, rate), on new users'
 * bookings and on the seeded orders of user 10001 (each test takes its own order). A tall screen keeps the booking form's footer (services, coupon) laid out.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class ShuttleBusTest extends AppTest {

    /**
     * Walks the whole booking path and ends with the refused payment. The order must still exist
     * unpaid, with orderType 0, seat 3, a 30.0 fare and a positive expiry, and seat 3 of plan
     * 11501 must no longer be idle.
     */
    @Test
    public void newUserBooksASeatAndThePaymentIsRefused() {
        // Searching before any site is chosen must only toast. The form is then reached with both
        // sites, the line and tomorrow's 09:00 shift.
        HomeActivity home = signIn("13911100001");
        View tab = shuttleTab(home);
        tab.findViewById(R.id.btn_search).performClick();
        assertEquals("请先选择出发地", ShadowToast.getTextOfLatestToast());
        AddMsgActivity msg = bookingForm(tab, "首都国际机场T3航站楼", "国贸", "首都机场—国贸线", "09:00出发");
        assertEquals("首都国际机场T3航站楼", text(msg, R.id.tv_start_address));

        // The createOrder count is taken before the click, so the equal count afterwards proves
        // that booking without a rider sent no order request.
        int created = served("createOrder");
        msg.findViewById(R.id.tv_rebook).performClick();
        confirmNotice();
        assertEquals("请添加乘车人", ShadowToast.getTextOfLatestToast());
        assertEquals(created, served("createOrder"));
        // Seat 3 on this line is priced at 30.0, and the pay screen must show that same amount.
        chooseSeat(addRider(msg, "李雷", "13911100001"), 3);
        assertEquals("￥30.0", total(msg));
        PayActivity pay = book(msg);
        assertEquals("￥30.0", text(pay, R.id.tv_money));
        // This option toasts that the payment app is missing and does not leave the pay screen, so
        // the later confirm still runs on this screen.
        pay.findViewById(R.id.ll_checked_wx).performClick();
        assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.tv_confirm).performClick();
        Activity result = host.await(Duration.ofSeconds(5));
        assertTrue(result instanceof ResultHintctivity);
        assertEquals("抱歉，支付失败", text(result, R.id.tv_hint_pay));
        // The order is read from the backend by the orderId extra of the pay screen, not from
        // anything the screens show.
        BusOrderDetailModel order = order(pay);
        assertEquals(0, order.getOrderType());
        assertEquals("3", order.getPassengerList().get(0).getSeats());
        assertEquals(30.0, order.getReallyMoney(), 0.001);
        assertTrue(Long.parseLong(order.getExpireTime()) > 0);
        AllSeatModel seats = backend(() -> BaseApi.createApiJava(Api.class).getAllSeat("11501").blockingFirst());
        assertEquals(0, seat(seats, 3).getIsIdle());
    }

    /**
     * The toasts, in the order they appear, reveal the order in which the rider screen validates
     * its fields. A line whose card field is visible also asks for an ID number with a valid check
     * digit, and a backup contact needs both a name and a phone or neither.
     */
    @Test
    public void riderChecksAndTheIdCardOfARealNameLine() {
        AddMsgActivity msg = bookingForm(shuttleTab(signIn("13911100002")), "大兴国际机场", "西直门", "大兴机场—西直门线", "10:00出发");
        AddNewRiderActivity rider = openRider(msg);
        assertEquals(View.VISIBLE, rider.findViewById(R.id.ll_card_no).getVisibility());
        assertEquals("请输入乘车人的姓名", confirmRider(rider));
        type(rider, R.id.edit_name, "韩梅梅");
        type(rider, R.id.edit_mobile, "139111");
        assertEquals("您输入的乘车人的手机号码格式不符合，请重输", confirmRider(rider));
        // A badly formed phone is cleared from its field, not merely refused.
        assertEquals("", text(rider, R.id.edit_mobile));
        type(rider, R.id.edit_mobile, "13911100002");
        assertEquals("请输入乘车联系人的身份证号", confirmRider(rider));
        type(rider, R.id.edit_card_no, "110105199003071238");
        assertEquals("身份证号码校验位错误", confirmRider(rider));
        // Only the final character differs from the refused number, so the check-digit rule alone
        // accepts it.
        type(rider, R.id.edit_card_no, "110105199003071239");
        type(rider, R.id.edit_name2, "韩建国");
        assertEquals("请输入备用联系人的手机号", confirmRider(rider));
        // Clearing the backup name while a backup phone is given must still be refused: one half
        // of the pair is not enough.
        type(rider, R.id.edit_name2, "");
        type(rider, R.id.edit_mobile2, "13911100009");
        assertEquals("请输入备用联系人的姓名", confirmRider(rider));
        type(rider, R.id.edit_name2, "韩建国");
        type(rider, R.id.edit_mobile2, "12345");
        assertEquals("您输入的备用联系人的手机号码格式不符合，请重输", confirmRider(rider));
        type(rider, R.id.edit_mobile2, "13911100009");
        // Seat 2 on this line totals 43.0, and the backend order keeps the ID number, the backup
        // name and that amount.
        chooseSeat(rider, 2);
        assertEquals("￥43.0", total(msg));

        BusOrderDetailModel order = order(book(msg));
        assertEquals("110105199003071239", order.getPassengerList().get(0).getIdCard());
        assertEquals("韩建国", order.getStandbyContact());
        assertEquals(43.0, order.getReallyMoney(), 0.001);
    }

    /**
     * Four coupons are tried against a 30.0 fare. Three are refused, for scope, for a 50.0 minimum
     * and for a general refusal, and leave the total at 30.0. The 8.0 discount coupon then gives
     * 30.0 × 0.8 = 24.0, so the order stores 30.0 fare, 6.0 off and 24.0 paid, and the coupon is
     * gone from the user's list.
     */
    @Test
    public void couponScopeMinimumAndAmountChecksThenADiscount() {
        AddMsgActivity msg = bookingForm(shuttleTab(signIn("13911100003")), "首都国际机场T3航站楼", "国贸", "首都机场—国贸线", "14:00出发");
        chooseSeat(addRider(msg, "王芳", "13911100003"), 5);
        assertEquals("您只能使用机场专线优惠券哦", chooseCoupon(msg, "新人顺风拼车5元券"));
        assertEquals("满50.0元才可以使用该优惠券哦", chooseCoupon(msg, "新人机场专线10元券"));
        assertEquals("当前无法使用该优惠券", chooseCoupon(msg, "新人机场专线40元券"));
        assertEquals("￥30.0", total(msg));
        // No toast is checked here; this coupon is accepted, and the coupon row then shows its
        // discount label.
        chooseCoupon(msg, "新人全场8折券");
        assertEquals("8.0折优惠券", text(msg, R.id.tv_coupon));
        assertEquals("￥24.0", total(msg));

        PayActivity pay = book(msg);
        assertEquals("￥24.0", text(pay, R.id.tv_money));
        BusOrderDetailModel order = order(pay);
        assertEquals(30.0, order.getBusPriceTotal(), 0.001);
        assertEquals(6.0, order.getCouponMoney(), 0.001);
        assertEquals(24.0, order.getReallyMoney(), 0.001);
        List<MyCouponModel> left = backend(() -> BaseApi.createApiJava(Api.class).getCouponByPhone("13911100003").blockingFirst());
        assertTrue(left.stream().noneMatch(c -> c.getName().equals("新人全场8折券")));
    }

    /**
     * The give service cannot be booked without an address, so it is selected, refused and
     * unselected again. The meet service is priced by the backend once an address is picked, and
     * its price rises by 5.0 in all when the party grows from one person to three.
     */
    @Test
    public void meetCarPricedByDistanceAndPartyAndTheGiveCarNeedsAnAddress() {
        AddMsgActivity msg = bookingForm(shuttleTab(signIn("13911100004")), "首都国际机场T3航站楼", "国贸", "首都机场—国贸线", "09:00出发");
        chooseSeat(addRider(msg, "张伟", "13911100004"), 4);
        footer(msg).findViewById(R.id.iv_give).performClick();
        // Counting createOrder before the click shows the refusal comes from the form itself, not
        // from the backend.
        int created = served("createOrder");
        msg.findViewById(R.id.tv_rebook).performClick();
        confirmNotice();
        assertEquals("请添加送服务地址人数", ShadowToast.getTextOfLatestToast());
        assertEquals(created, served("createOrder"));
        // A second tap unselects the give service, so that later bookings are not refused for it.
        footer(msg).findViewById(R.id.iv_give).performClick();

        footer(msg).findViewById(R.id.iv_meet).performClick();
        assertTrue(host.until(() -> footer(msg).findViewById(R.id.iv_meet).isSelected(), Duration.ofSeconds(5)));
        // The price request count before the address is picked lets the wait below tell a fresh
        // price from a stale one.
        int priced = served("getCommutingPrice");
        footer(msg).findViewById(R.id.tv_start_address).performClick();
        Activity map = host.follow();
        assertTrue(map instanceof BusChooseAddressActivity);
        // The map screen fills in its start text on its own; confirming before it arrives would
        // send no address.
        assertTrue(host.until(() -> "天安门".equals(text(map, R.id.tv_start)), Duration.ofSeconds(5)));
        map.findViewById(R.id.tv_confirm).performClick();
        assertTrue(map.isFinishing());
        assertTrue(host.until(() -> served("getCommutingPrice") > priced
                && ((TextView) footer(msg).findViewById(R.id.tv_meet_money)).getText().length() > 0, Duration.ofSeconds(5)));
        // With one person the meet price must exceed 20, and the bottom total is fare plus
        // service. For example, a meet price of 25.0 gives 30 + 25.0 = 55.0.
        double one = yuan(((TextView) footer(msg).findViewById(R.id.tv_meet_money)).getText().toString());
        assertTrue(one > 20);
        assertEquals(30 + one, yuan(total(msg)), 0.001);
        // Each tap on the add button sends a fresh price request; counting before the tap lets the
        // wait notice the reply to the second person.
        int two = served("getCommutingPrice");
        footer(msg).findViewById(R.id.tv_add_meet).performClick();
        assertTrue(host.until(() -> served("getCommutingPrice") > two, Duration.ofSeconds(5)));
        host.until(() -> false, Duration.ofSeconds(1)); // the 2-person reply lands before the next tap
        footer(msg).findViewById(R.id.tv_add_meet).performClick();
        // Three people are expected to cost 5.0 more than one. For example, 25.0 for one person
        // becomes 30.0, which the order then stores with meetNum 3.
        double three = one + 5;
        assertTrue(host.until(() -> Math.abs(yuan(((TextView) footer(msg).findViewById(R.id.tv_meet_money)).getText().toString()) - three) < 0.001,
                Duration.ofSeconds(5)));

        BusOrderDetailModel order = order(book(msg));
        assertEquals("天安门", order.getMeetAddress());
        assertEquals(3, order.getMeetNum());
        assertEquals(three, order.getMeetMoney(), 0.001);
        assertEquals(30 + three, order.getReallyMoney(), 0.001);
    }

    /**
     * Taps a hot line shown on the tab straight into its line list and tomorrow's shifts. The
     * sold-out shift is refused on the phone: no permission request reaches the backend, even
     * after the wait.
     */
    @Test
    public void aHotLineLeadsToItsShiftsAndASoldOutShiftCannotBeChosen() {
        View tab = shuttleTab(signIn("13911100005"));
        tap(waitText(tab, "首都国际机场T3航站楼—国贸"));
        Activity lines = host.follow();
        assertTrue(lines instanceof LineSearchActivity);
        tap(waitText(lines.getWindow().getDecorView(), "首都机场—国贸线"));
        Activity router = host.await(Duration.ofSeconds(5));
        View page = tomorrow(router);
        View soldOut = waitText(page, "07:00出发");
        // The seats-left label may sit beside the shift or elsewhere on the page, so either place
        // is accepted.
        assertTrue(find((View) soldOut.getParent(), "剩余0座") != null || find(page, "剩余0座") != null);
        int asked = served("getBuyPermission");
        tap(soldOut);
        assertEquals("该班次没有座位了，请换一个班次", ShadowToast.getTextOfLatestToast());
        // The pause gives any request the tap might have sent time to reach the log before the
        // count is compared.
        host.idle(300);
        assertEquals(asked, served("getBuyPermission"));
    }

    // ---- the shuttle-bus trips (我的行程 → 机场专线)

    @Test
    public void newUserFindsHisUnpaidTicketUnderToPayOpensItsPaymentThenCancelsIt() {
        // A new user books seat 6 and leaves the pay screen unpaid. The order shows under the
        // to-pay list, where one button opens the payment and the other cancels the order.
        // Cancelling must set the backend order type to 3 and free seat 6 again.
        HomeActivity home = signIn("13911100006");
        AddMsgActivity msg = bookingForm(shuttleTab(home), "首都国际机场T3航站楼", "国贸", "首都机场—国贸线", "09:00出发");
        chooseSeat(addRider(msg, "赵敏", "13911100006"), 6);
        String id = book(msg).getIntent().getStringExtra("orderId");

        View toPay = trips(home, "0");
        // The row is found by tomorrow's date plus the shift time, the text the trips list shows
        // for a departure.
        View row = row(toPay, LocalDate.now().plusDays(1) + " 09:00");
        assertEquals("待支付", text(row, R.id.tv_state));
        // On a to-pay row the view with id tv_cancel carries the pay action and tv_go_pay carries
        // the cancel action, as the asserts below show.
        assertEquals("去支付", text(row, R.id.tv_cancel));
        row.findViewById(R.id.tv_cancel).performClick();
        Activity detail = host.follow();
        assertTrue(detail instanceof ShuttleBusOrderDetailActivity);
        assertTrue(host.until(() -> "待支付".equals(text(detail, R.id.tv_state)), Duration.ofSeconds(5)));
        assertTrue(text(detail, R.id.tv_go_pay).startsWith("立即支付("));
        detail.findViewById(R.id.tv_go_pay).performClick();
        Activity pay = host.follow();
        assertTrue(pay instanceof PayActivity);
        assertEquals("￥30.0", text(pay, R.id.tv_money));

        // The row still belongs to the trips list opened before the detail and pay screens, so it
        // is still on hand here.
        assertEquals("取消订单", text(row, R.id.tv_go_pay));
        row.findViewById(R.id.tv_go_pay).performClick();
        confirm("确认取消该订单？");
        assertTrue(host.until(() -> "已取消".equals(text(row, R.id.tv_state)), Duration.ofSeconds(5)));
        assertEquals(3, backend(() -> BaseApi.createApiJava(Api.class).getBusOrderDetail(id).blockingFirst()).getOrderType());
        AllSeatModel seats = backend(() -> BaseApi.createApiJava(Api.class).getAllSeat("11501").blockingFirst());
        assertEquals(1, seat(seats, 6).getIsIdle());
    }

    /**
     * Refunds the seeded paid order at tomorrow's 16:00. The hint must state the 10.0% fee, the
     * reason screen refuses an empty reason, and afterwards order 9003 has type 3 and seat 6 of
     * plan 41501 is idle again.
     */
    @Test
    public void aPaidTicketIsRefundedLessTheFeeWithAReason() {
        HomeActivity home = signIn("13800000000");
        View row = row(trips(home, "1"), LocalDate.now().plusDays(1) + " 16:00");
        row.findViewById(R.id.tv_cancel).performClick();
        Dialog hint = waitDialog();
        assertTrue(((TextView) hint.findViewById(R.id.tv_content)).getText().toString().contains("扣除10.0%的手续费"));
        hint.findViewById(R.id.tv_confirm).performClick();
        Activity reason = host.await(Duration.ofSeconds(5));
        assertTrue(reason instanceof OrderCancelSubmitInfoActivity);
        reason.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择原因或者输入其他原因", ShadowToast.getTextOfLatestToast());
        // The reason text has no listener of its own; its selector is the sibling view iv_state
        // under the same parent.
        View pick = waitText(reason.getWindow().getDecorView(), "行程有变，暂不需要用车");
        ((View) pick.getParent()).findViewById(R.id.iv_state).performClick();
        reason.findViewById(R.id.tv_confirm).performClick();
        assertTrue(host.until(reason::isFinishing, Duration.ofSeconds(5)));

        assertEquals("已取消", text(row, R.id.tv_state));
        assertEquals(3, backend(() -> BaseApi.createApiJava(Api.class).getBusOrderDetail("9003").blockingFirst()).getOrderType());
        AllSeatModel seats = backend(() -> BaseApi.createApiJava(Api.class).getAllSeat("41501").blockingFirst());
        assertEquals(1, seat(seats, 6).getIsIdle());
    }

    /**
     * Rebooks the seeded paid order four days out onto tomorrow's 14:00 shift. The sites and the
     * rider come over from the old order, and the form's main button reads as a rebooking.
     * Afterwards order 9002 keeps type 1 and seat 3 with tomorrow's start time, and its endorse
     * flag is false.
     */
    @Test
    public void aPaidTicketIsRebookedOntoTomorrowsShiftWithItsSitesAndRider() {
        HomeActivity home = signIn("13800000000");
        View row = row(trips(home, "1"), LocalDate.now().plusDays(4) + " 14:00");
        assertEquals("改签", text(row, R.id.tv_go_pay));
        row.findViewById(R.id.tv_go_pay).performClick();
        Activity router = host.await(Duration.ofSeconds(5));
        assertTrue(router instanceof RouterSelectActivity);
        tap(waitText(tomorrow(router), "14:00出发"));
        Activity sites = host.await(Duration.ofSeconds(5));
        assertEquals("首都国际机场T3航站楼", text(sites, R.id.tv_start_site_choose));
        assertEquals("国贸", text(sites, R.id.tv_end_site_choose));
        assertTrue(host.until(() -> text(sites, R.id.tv_money).length() > 0, Duration.ofSeconds(5)));
        sites.findViewById(R.id.tv_confirm).performClick();
        AddMsgActivity msg = (AddMsgActivity) host.await(Duration.ofSeconds(5));
        assertEquals("确认改签", text(msg, R.id.tv_rebook));
        // The rider carried over from the old order must be on the form before the rebooking is
        // sent.
        waitText(msg.getWindow().getDecorView(), "张晓明");
        msg.findViewById(R.id.tv_rebook).performClick();
        confirmNotice();
        // A finished rebooking returns to the home screen, not to a pay screen.
        assertTrue(host.await(Duration.ofSeconds(5)) instanceof HomeActivity);

        BusOrderDetailModel order = backend(() -> BaseApi.createApiJava(Api.class).getBusOrderDetail("9002").blockingFirst());
        assertEquals(LocalDate.now().plusDays(1) + " 14:00", order.getStartTime());
        assertEquals(1, order.getOrderType());
        assertEquals("3", order.getPassengerList().get(0).getSeats());
        assertFalse(order.isEndorseFlag());
    }

    /**
     * Rates the seeded done trip from five days ago. Committing with nothing filled in is refused;
     * a tag, five stars and a comment are accepted. Only order 9004 turns evaluated, while 9005
     * stays at 0 because each test works on its own seeded order.
     */
    @Test
    public void aDoneTripIsRatedAndAnEmptyRatingIsRefused() {
        HomeActivity home = signIn("13800000000");
        View row = row(trips(home, "2"), LocalDate.now().minusDays(5) + " 09:00");
        assertEquals("评价车主", text(row, R.id.tv_go_pay));
        row.findViewById(R.id.tv_go_pay).performClick();
        Activity rate = host.follow();
        assertTrue(rate instanceof CommentDriverActivity);
        rate.findViewById(R.id.tv_commit).performClick();
        assertEquals("请添加评论", ShadowToast.getTextOfLatestToast());
        tap(waitText(rate.getWindow().getDecorView(), "准时发车"));
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        type(rate, R.id.edit_comment, "司机很准时");
        rate.findViewById(R.id.tv_commit).performClick();
        assertTrue(host.until(rate::isFinishing, Duration.ofSeconds(5)));

        // The done list (type "2") of user 10001 is read from the backend, so the result does not
        // depend on what the screen still shows.
        List<MyTripFragModel> done = backend(() -> BaseApi.createApiJava(Api.class)
                .findOrderListByUserId("10001", "2", "1", "100").blockingFirst()).getData();
        assertEquals(1, done.stream().filter(t -> t.getId() == 9004).findFirst().orElseThrow().getIs_evaluate());
        assertEquals(0, done.stream().filter(t -> t.getId() == 9005).findFirst().orElseThrow().getIs_evaluate());
    }

    /**
     * Opens the paid trip three days out and calls its meet driver. The phone permission is
     * granted first so that the dial screen can start. A single privacy-number request must be
     * made, and the dial intent must carry a tel: URI of 170 followed by eight digits.
     */
    @Test
    public void aPaidTicketsDetailCallsTheMeetDriverThroughAPrivacyNumber() {
        HomeActivity home = signIn("13800000000");
        String time = LocalDate.now().plusDays(3) + " 09:00";
        tap(waitText(row(trips(home, "1"), time), time));
        Activity detail = host.follow();
        assertTrue(detail instanceof ShuttleBusOrderDetailActivity);
        assertTrue(host.until(() -> "待出行".equals(text(detail, R.id.tv_state)), Duration.ofSeconds(5)));
        assertEquals("国贸大厦", text(detail, R.id.tv_meet_address));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_drivermsg_meet).getVisibility());
        assertEquals("赵红梅", text(detail, R.id.tv_name_meet));

        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        int asked = served("getPrivacyPhone");
        detail.findViewById(R.id.iv_call_meet).performClick();
        waitDialog().findViewById(R.id.tv_confirm).performClick();
        // A one-element array lets the lambda keep the intent it found, since a captured local
        // variable must be effectively final.
        Intent[] dial = new Intent[1];
        assertTrue(host.until(() -> (dial[0] = shadowOf(detail.getApplication()).getNextStartedActivity()) != null, Duration.ofSeconds(10)));
        assertTrue(dial[0].getData().toString().matches("tel:170\\d{8}"));
        assertEquals(asked + 1, served("getPrivacyPhone"));
    }

    /**
     * Reads the all-trips list of the seeded user and checks which buttons each state shows: paid
     * rows can be cancelled or rebooked, done rows only rated, and cancelled rows show neither
     * button. A done trip's detail hides tv_return and shows the riding code.
     */
    @Test
    public void eachStateOffersItsOwnActions() {
        View all = trips(signIn("13800000000"), "-1");
        View paid = row(all, LocalDate.now().plusDays(3) + " 09:00");
        assertEquals("待出行", text(paid, R.id.tv_state));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("改签", text(paid, R.id.tv_go_pay));
        View done = row(all, LocalDate.now().minusDays(3) + " 11:00");
        assertEquals("已完成", text(done, R.id.tv_state));
        assertEquals(View.GONE, done.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("评价车主", text(done, R.id.tv_go_pay));
        View cancelled = row(all, LocalDate.now().plusDays(1) + " 10:00");
        assertEquals("已取消", text(cancelled, R.id.tv_state));
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_go_pay).getVisibility());

        tap(waitText(done, LocalDate.now().minusDays(3) + " 11:00"));
        Activity detail = host.follow();
        assertTrue(host.until(() -> "已完成".equals(text(detail, R.id.tv_state)), Duration.ofSeconds(5)));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_return).getVisibility());
        assertTrue(text(detail, R.id.tv_riding_code).startsWith("乘车码："));
    }

    // ---- helpers: the screens as a user reaches them

    private View shuttleTab(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Setting the page alone does not attach the fragment's view, so the wait comes before the
        // search among the fragments.
        host.idle(200);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShuttleBusFragment) return f.getView();
        }
        throw new AssertionError("no shuttle-bus tab");
    }

    /** 我的行程 from the drawer, its tab 机场专线, and the list of one kind (-1 all, 0 to pay, 1 paid, 2 done, 3 cancelled). */
    private View trips(HomeActivity home, String type) {
        // The list is found by the "type" argument of the child fragment, not by the page
        // position. The page index is type + 1, so "-1" opens page 0 and "2" opens page 3.
        home.findViewById(R.id.tv_my_trip).performClick();
        Activity trips = host.follow();
        trips.findViewById(R.id.tv_shuttle_bus).performClick();
        host.idle(300);
        Fragment bus = null;
        for (Fragment f : ((FragmentActivity) trips).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTripShuttleBusFragment) bus = f;
        }
        assertNotNull(bus);
        ((ViewPager) bus.getView().findViewById(R.id.mViewPager)).setCurrentItem(Integer.parseInt(type) + 1);
        host.idle(300);
        for (Fragment f : bus.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) return f.getView();
        }
        throw new AssertionError("no list " + type);
    }

    /** The list row that shows the text (a departure time). */
    private View row(View list, String text) {
        // Climbs from the found text to the child whose parent is the RecyclerView, that is, to
        // the whole row holding the state and the buttons.
        View v = waitText(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The confirm dialog on show (not the loading one). */
    private Dialog waitDialog() {
        // Both this and confirmNotice wait for a showing dialog that has a tv_confirm view; a
        // dialog without one does not count.
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null, Duration.ofSeconds(5)));
        return ShadowDialog.getLatestDialog();
    }

    /** A confirm dialog with the text: 确定. */
    private void confirm(String content) {
        // The content text is compared exactly, so this only confirms the dialog that was
        // expected.
        Dialog d = waitDialog();
        assertEquals(content, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.findViewById(R.id.tv_confirm).performClick();
        host.idle(300);
    }

    /** From the tab: the two sites, the line, tomorrow's shift, the sites screen: the booking form. */
    private AddMsgActivity bookingForm(View tab, String from, String to, String line, String start) {
        // Each step checks the screen it reached before going on, so a failure names the first
        // screen that was wrong, not a later one.
        pickSite(tab, R.id.tv_where_from, from);
        pickSite(tab, R.id.tv_where_to, to);
        tab.findViewById(R.id.btn_search).performClick();
        Activity lines = host.follow();
        assertTrue(lines instanceof LineSearchActivity);
        tap(waitText(lines.getWindow().getDecorView(), line));
        Activity router = host.await(Duration.ofSeconds(5));
        assertTrue(router instanceof RouterSelectActivity);
        tap(waitText(tomorrow(router), start));
        Activity sites = host.await(Duration.ofSeconds(5));
        assertTrue(sites instanceof SiteSelectActivity);
        assertEquals(from, text(sites, R.id.tv_start_site_choose));
        // Confirming before the fare has arrived on the sites screen would not lead to the form,
        // so the test waits for a non-empty money text.
        assertTrue(host.until(() -> text(sites, R.id.tv_money).length() > 0, Duration.ofSeconds(5)));
        sites.findViewById(R.id.tv_confirm).performClick();
        Activity msg = host.await(Duration.ofSeconds(5));
        assertTrue(msg instanceof AddMsgActivity);
        return (AddMsgActivity) msg;
    }

    /**
     * Picks the site in the chooser, which must close itself, and then checks that the tab's field
     * shows the chosen site.
     */
    private void pickSite(View tab, int field, String site) {
        tab.findViewById(field).performClick();
        Activity chooser = host.follow();
        assertTrue(chooser instanceof ChooseSiteActivity);
        tap(waitText(chooser.getWindow().getDecorView(), site));
        assertTrue(chooser.isFinishing());
        assertEquals(site, ((TextView) tab.findViewById(field)).getText().toString());
    }

    /** On the route screen: the tab 明天, and the list page of tomorrow's shifts. */
    private View tomorrow(Activity router) {
        // The route screen holds one fragment per date, each with its planDate argument.
        // LocalDate.toString gives the ISO year-month-day form that is matched here. The page is
        // found first and the tomorrow tab is clicked after, so the returned view is the page that
        // the tab shows.
        View[] page = new View[1];
        assertTrue("no page for " + LocalDate.now().plusDays(1), host.until(() -> {
            for (Fragment f : ((FragmentActivity) router).getSupportFragmentManager().getFragments()) {
                if (f.getArguments() != null && LocalDate.now().plusDays(1).toString().equals(f.getArguments().getString("planDate"))) page[0] = f.getView();
            }
            return page[0] != null;
        }, Duration.ofSeconds(5)));
        router.findViewById(R.id.tv_tomorrow).performClick();
        return page[0];
    }

    /** The notice dialog (预定须知) before an order is placed: confirm it. */
    private void confirmNotice() {
        // The same wait as in waitDialog; the confirm is clicked without checking the text,
        // because the notice is shown before every order.
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null, Duration.ofSeconds(5)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        host.idle(300);
    }

    /** 立即预定 and the notice: the pay screen of the new order. */
    private PayActivity book(AddMsgActivity msg) {
        // The button tv_rebook also places a new order. If the next screen is not the pay screen,
        // the failure message is the latest toast, which usually says why the form refused.
        msg.findViewById(R.id.tv_rebook).performClick();
        confirmNotice();
        Activity pay = host.await(Duration.ofSeconds(5));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), pay instanceof PayActivity);
        return (PayActivity) pay;
    }

    /**
     * The cast fails at once if the add button opens any other screen.
     */
    private AddNewRiderActivity openRider(Activity msg) {
        msg.findViewById(R.id.tv_add).performClick();
        return (AddNewRiderActivity) host.follow();
    }

    /** 确定 on the rider screen: the toast it gives, or null. */
    private static String confirmRider(Activity rider) {
        // The toast is reset first, so a null return means this click gave no toast rather than
        // showing an older one.
        ShadowToast.reset();
        rider.findViewById(R.id.btn_confirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** 添加乘车人 with the rider's name and phone. */
    private AddNewRiderActivity addRider(Activity msg, String name, String phone) {
        // Returns the rider screen still open; chooseSeat then confirms it, and confirming on this
        // screen opens the seat map.
        AddNewRiderActivity rider = openRider(msg);
        type(rider, R.id.edit_name, name);
        type(rider, R.id.edit_mobile, phone);
        return rider;
    }

    /** 确定 opens the seat map: the seat, its price, and 确定 again hands the rider to the form. */
    private void chooseSeat(AddNewRiderActivity rider, int seat) {
        // The first loop keeps pressing the confirm button until the seat-map dialog, the one with
        // its bt_Ok button, is showing. The second loop keeps confirming until the rider screen
        // closes with the priced seat.
        int priced = served("getPriceByPlanSeat");
        assertTrue(host.until(() -> {
            rider.findViewById(R.id.btn_confirm).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.bt_Ok) != null;
        }, Duration.ofSeconds(5)));
        Dialog seats = ShadowDialog.getLatestDialog();
        tap(waitText(seats.getWindow().getDecorView(), seat + "号座"));
        seats.findViewById(R.id.bt_Ok).performClick();
        assertTrue(host.until(() -> served("getPriceByPlanSeat") > priced, Duration.ofSeconds(5)));
        // Until the price has reached the screen, 确定 shows the seat map again: close it and retry.
        assertTrue(host.until(() -> {
            rider.findViewById(R.id.btn_confirm).performClick();
            if (!rider.isFinishing()) seats.dismiss();
            return rider.isFinishing();
        }, Duration.ofSeconds(5)));
        host.idle(200);
    }

    /** The coupon row on the form: the coupon picked by name; the toast it gives, or null. */
    private String chooseCoupon(Activity msg, String name) {
        // Every pick must close the coupon list, whether or not the coupon is accepted; the toast
        // tells which.
        msg.findViewById(R.id.tv_coupon).performClick();
        Activity coupons = host.follow();
        ShadowToast.reset();
        tap(waitText(coupons.getWindow().getDecorView(), name));
        assertTrue(coupons.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The form's footer row (services, coupon), whose ids repeat the form's own; found afresh, as a rebind may replace it. */
    private static View footer(Activity msg) {
        // findViewById returns the first matching view in the form, which is the footer's meet
        // button. Climbing to the child of the RecyclerView gives the footer row, so lookups
        // inside it reach the footer's views, not the form's views with the same ids.
        View v = msg.findViewById(R.id.iv_meet);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The form's bottom bar total (the footer has a total of the fare alone under the same id). */
    private static String total(Activity msg) {
        // Searching from the parent of tv_rebook keeps the lookup inside the bottom bar, away from
        // the footer's fare-only total.
        return ((TextView) ((View) msg.findViewById(R.id.tv_rebook).getParent()).findViewById(R.id.tv_total_money)).getText().toString();
    }

    /**
     * Drops both the full-width and the narrow yen sign, so "￥30.0" gives 30.0. Any other text
     * around the number makes parseDouble throw.
     */
    private static double yuan(String text) {
        return Double.parseDouble(text.replace("￥", "").replace("¥", ""));
    }

    /** The backend's view of the order the pay screen is for. */
    private static BusOrderDetailModel order(Activity pay) {
        // Relies on the orderId extra that the pay screen was started with; the same extra
        // identifies the order in the cancel test.
        String id = pay.getIntent().getStringExtra("orderId");
        return backend(() -> BaseApi.createApiJava(Api.class).getBusOrderDetail(id).blockingFirst());
    }

    // ---- helpers: views, the backend

    private static String text(Activity a, int id) {
        // Casts without checking, so an id that is missing or is not a TextView fails the test at
        // once.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same as the activity form, but searches inside one view, such as a list row or a page.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for the text on screen, scrolling the lists in root down as a finger would. */
    private View waitText(View root, String text) {
        // Each time the text is not found, every shown list under root scrolls half its height, so
        // rows outside the viewport get bound and can be found on the next try.
        View[] found = new View[1];
        assertTrue("no \"" + text + "\" on screen", host.until(() -> {
            found[0] = find(root, text);
            if (found[0] == null) scrollLists(root);
            return found[0] != null;
        }, Duration.ofSeconds(5)));
        return found[0];
    }

    /**
     * Walks the whole tree, including the children of each list, and scrolls every RecyclerView
     * that is shown down by half its height.
     */
    private static void scrollLists(View v) {
        if (v instanceof RecyclerView && v.isShown()) v.scrollBy(0, v.getHeight() / 2);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollLists(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Clicks the nearest view that listens for clicks, as a finger on the text would. */
    private void tap(View v) {
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        // The climb stops at the first view, starting with the given one, that has a click
        // listener. A null here means none of its ancestors listens for clicks either.
        assertNotNull("nothing to tap", v);
        v.performClick();
        host.idle(200);
    }

    /**
     * Matches only entries of type 0 with the given seat number; orElseThrow fails the test if the
     * plan has no such seat.
     */
    private static ChooseSeatModel seat(AllSeatModel map, int number) {
        return map.getSeatList().stream().filter(s -> s.getType() == 0 && s.getSeatNumber() == number).findFirst().orElseThrow();
    }

    /** How many calls of the endpoint the backend has answered so far. */
    private static int served(String endpoint) {
        // Counts the log lines that hold "/endpoint?" or "/endpoint ", so a longer endpoint name
        // that begins with the same text is not counted. An unreadable log gives 0, and a
        // before-and-after comparison on that log then shows no change.
        try {
            return (int) Files.readAllLines(Path.of("target/stub-server.log"), StandardCharsets.UTF_8).stream()
                    .filter(l -> l.contains("/" + endpoint + "?") || l.contains("/" + endpoint + " ")).count();
        } catch (java.io.IOException e) {
            return 0;
        }
    }
}
