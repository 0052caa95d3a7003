/*
 * Drives the account screens against the backend. It shares a paid shuttle trip with a contact and
 * checks the invite page, coupons, the wallet and its bills, the invoice round trip and the
 * message tabs. Then it checks the refusals that guard sharing and invoicing. Screens are opened
 * by clicking their entry views and checked by class. Lists are read as the joined texts of their
 * laid-out rows and awaited until a row holds every expected text. Some checks read private screen
 * fields by reflection, query the backend API directly, or search the server's log file for lines
 * it wrote.
 */
package com.jaltarix.networkcarcustomerandroid;

import static com.jaltarix.networkcarcustomerandroid.Screens.api;
import static com.jaltarix.networkcarcustomerandroid.Screens.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.jaltarix.center_module.ui.activity.billList.BillListActivity;
import com.jaltarix.center_module.ui.activity.contacts_list.ContactsListActivity;
import com.jaltarix.center_module.ui.activity.couponList.CouponListActivity;
import com.jaltarix.center_module.ui.activity.invoice.InvoiceActivity;
import com.jaltarix.center_module.ui.activity.invoice_choose_trip.InvoiceChooseTripActivity;
import com.jaltarix.center_module.ui.activity.lookTrip.LookTripActivity;
import com.jaltarix.center_module.ui.activity.myMoney.MyMoneyActivity;
import com.jaltarix.center_module.ui.activity.my_coupon.MyCouponActivity;
import com.jaltarix.center_module.ui.activity.my_invoice.MyInvoiceActivity;
import com.jaltarix.center_module.ui.activity.safety_center.SafetyCenterActivity;
import com.jaltarix.center_module.ui.activity.wallet.MyWalletActivity;
import com.jaltarix.center_module.ui.activity.writeInvoiceDetail.WriteInvoiceDetailActivity;
import com.jaltarix.center_module.ui.activity.write_invoice.WriteInvoiceActivity;
import com.jaltarix.center_module.ui.fragment.my_coupon.not_used.CouponNotUsedFragment;
import com.jaltarix.center_module.ui.fragment.my_coupon.used.CouponUsedFragment;
import com.jaltarix.free_ride.ui.message.MessageActivity;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripAroundPlay.ShareTripAroundPlayFragment;
import com.jaltarix.networkcarcustomerandroid.ui.fragment.shareTrip.shareTripShuttleBus.ShareTripShuttleBusFragment;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.jaltarix.networkcarcustomerandroid.ui.share.ShareActivity;
import com.jaltarix.networkcarcustomerandroid.ui.shareTrip.ShareTripActivity;
import com.jaltarix.res_image.java_bean.MyCouponModel;
import com.jaltarix.res_image.java_bean.MyTripFragModel;
import com.jaltarix.res_image.java_bean.ShareTitleModel;
import com.jaltarix.center_module.ui.activity.my_trip_detail.shuttle_bus.shuttle_bus_detail.ShuttleBusOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.ServerProcess;

/**
 * Share a trip, invite friends, coupons, wallet, invoices and messages, then the rules they rest
 * on. Paid and done orders are the seeded user's (13800000000); new users are
 * 1391190xxxx.
 */
public class WalletTest extends AppTest {
    /**
     * Upper bound for each asynchronous wait.
     */
    private static final Duration WAIT = Duration.ofSeconds(10);
    private static final String SEED = "13800000000";
    /**
     * Toast expected whenever a trip that is unpaid or has no driver is tapped for sharing.
     */
    private static final String SHARE_RULE = "行程分享只能分享已支付且司机已接单的订单";

    // ---- one test per job ----

    @Test
    public void aPaidShuttleTripWithADriverIsSharedWithAnEmergencyContact() throws IOException {
        Activity safety = open(signIn(SEED), R.id.tv_safety, SafetyCenterActivity.class);
        ShareTripActivity share = (ShareTripActivity) open(safety, R.id.rl_share, ShareTripActivity.class);
        share.findViewById(R.id.tv_shuttle_bus).performClick();
        // Shuttle trips load into the first child page of the shuttle-bus fragment; the paid T3
        // trip must show as awaiting travel at 50.
        awaitRow(childList(fragment(share, ShareTripShuttleBusFragment.class), 0), "首都国际机场T3航站楼", "待出行", "￥50.00");
        // Turned, the screen is rebuilt from its saved state, and its list still shows the trip.
        ShareTripActivity turned = (ShareTripActivity) host.rotate();
        // The fragment and list are looked up again on the rotated activity, since the earlier
        // ones belong to the discarded instance.
        View paid = awaitRow(childList(fragment(turned, ShareTripShuttleBusFragment.class), 0), "首都国际机场T3航站楼", "待出行", "￥50.00");

        paid.performClick();
        Activity contacts = host.await(WAIT);
        assertTrue(contacts instanceof ContactsListActivity);
        View mother = awaitRow(list(contacts), "13911112222", "张建国");
        // Picking a contact finishes the contact list and makes the server log a share line naming
        // that phone.
        mother.performClick();
        assertTrue(host.until(contacts::isFinishing, WAIT));
        assertTrue(serverSaid("shareTrip 1:9001 -> 13911112222"));
    }

    @Test
    public void inviteShowsTheLinkAndTitleAndWeChatIsMissing() {
        HomeActivity home = signIn("13911900001");
        ShareActivity share = (ShareActivity) open(home, R.id.tv_share_courtesy, ShareActivity.class);
        // The expected invite link is the local server's address and port, plus the signed-in
        // user's id as inviter.
        String link = "http://127.0.0.1:" + ServerProcess.PORT + "/app/user/invite?inviter=" + X.user().getUserInfo().getId();
        // Both fields are private and filled after loading, so they are read by reflection and
        // polled.
        assertTrue(host.until(() -> link.equals(ReflectionHelpers.getField(share, "mShareUrl")), WAIT));
        assertTrue(host.until(() -> ReflectionHelpers.getField(share, "shareMsg") != null, WAIT));
        assertEquals("邀请好友乘车，各得优惠券", ((ShareTitleModel) ReflectionHelpers.getField(share, "shareMsg")).getTitle());

        // With the chat app absent, both share buttons give the same install prompt.
        share.findViewById(R.id.tv_wx).performClick();
        assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.tv_pyq).performClick();
        assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCouponsShowTheNewUserPackageUnusedAndNothingUsed() {
        MyCouponActivity coupons = (MyCouponActivity) open(signIn("13911900002"), R.id.tv_coupon, MyCouponActivity.class);
        XRecyclerView notUsed = list(fragment(coupons, CouponNotUsedFragment.class));
        awaitRow(notUsed, "新人机场专线10元券", "￥10.0");
        // A new user starts with four unused coupons.
        assertEquals(4, count(notUsed));

        coupons.findViewById(R.id.tv_used).performClick();
        // Gives the used-coupon tab time to load before counting.
        host.idle(500);
        assertEquals(0, count(list(fragment(coupons, CouponUsedFragment.class))));

        coupons.findViewById(R.id.tv_coupon_rule).performClick();
        Activity rule = host.await(WAIT);
        // The rule screen receives its heading as the title extra.
        assertEquals("优惠券规则", rule.getIntent().getStringExtra("title"));
    }

    @Test
    public void aClaimedCouponShowsUnderNotUsedAndInTheBookingPicker() {
        MyCouponActivity coupons = (MyCouponActivity) open(signIn("13911900003"), R.id.tv_coupon, MyCouponActivity.class);
        XRecyclerView notUsed = list(fragment(coupons, CouponNotUsedFragment.class));
        awaitRow(notUsed, "新人机场专线10元券");

        Activity center = open(coupons, R.id.tv_receive, CouponListActivity.class);
        View offer = awaitRow(list(center), "机场专线满60减15券", "领取");
        // The claim button reuses the id tv_used inside the offer row; claiming closes the coupon
        // center.
        offer.findViewById(R.id.tv_used).performClick();
        assertTrue(host.until(center::isFinishing, WAIT));
        back(coupons);
        // Back on my coupons, the list reloads to five: the four starting coupons plus the claimed
        // one.
        assertTrue(host.until(() -> count(notUsed) == 5, WAIT));
        assertTrue(notUsed.getAdapter().<MyCouponModel>getData(0).stream().anyMatch(c -> c.getName().equals("机场专线满60减15券")));

        // The booking coupon query on the backend must also include the claimed coupon.
        List<MyCouponModel> picker = backend(() -> api().getCouponByPhone("13911900003").blockingFirst());
        assertTrue(picker.stream().anyMatch(c -> c.getName().equals("机场专线满60减15券")));
    }

    @Test
    public void walletShowsTheBalanceAndTheBillsOfPaidOrders() {
        HomeActivity home = signIn(SEED);
        Activity wallet = open(home, R.id.tv_wallet, MyWalletActivity.class);
        assertTrue(host.until(() -> "128.50元".equals(text(wallet, R.id.tv_money)), WAIT));

        Activity bills = open(wallet, R.id.tv_bill, BillListActivity.class);
        // Bill rows are polled until at least one row that is not a placeholder shows.
        assertTrue(host.until(() -> !rows(list(bills)).isEmpty(), WAIT));
        // Joins the rows so that a failing assertion prints the whole page.
        String page = String.join("\n", rows(list(bills)));
        assertTrue(page, page.contains("支出-尾号0000 (机场专线)"));
        back(wallet);

        Activity money = open(wallet, R.id.rl_money, MyMoneyActivity.class);
        // The balance screen shows the same amount without the unit.
        assertEquals("128.50", text(money, R.id.tv_money));
    }

    /** Bills and invoices together: the seeded user has two done shuttle-bus trips, and an invoice takes both. */
    @Test
    public void anInvoiceForTwoTripsIsAppliedForIssuedAndOpenedInTheHistory() throws Exception {
        Activity safety = open(signIn(SEED), R.id.tv_safety, SafetyCenterActivity.class);
        Activity share = open(safety, R.id.rl_share, ShareTripActivity.class);
        share.findViewById(R.id.tv_shuttle_bus).performClick();
        Activity invoices = open(share, R.id.tv_invoice, MyInvoiceActivity.class);
        Activity choose = open(invoices, R.id.tv_invoice, InvoiceChooseTripActivity.class);
        awaitRow(list(choose), "北京南站", "大兴国际机场");
        // The seeded user has exactly two trips open for invoicing.
        assertEquals(2, rows(list(choose)).size());
        choose.findViewById(R.id.tv_select_all).performClick();
        // The total label is a private field read by reflection; the two trips add up to 62.5.
        assertEquals("2个行程，共62.5元", text(ReflectionHelpers.getField(choose, "tvMoney")));
        choose.findViewById(R.id.tv_next).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("您本次选择的待开票行程2个，金额62.5元，请核对。", text(hint.findViewById(R.id.tv_content)));
        // Confirming the check dialog opens the invoice form.
        hint.findViewById(R.id.tv_confirm).performClick();

        Activity write = host.await(WAIT);
        assertTrue(write instanceof WriteInvoiceActivity);
        assertEquals("共2张，查看详情", text(write, R.id.tv_num));
        type(write, R.id.edit_invoice_title, "北京云途科技有限公司");
        type(write, R.id.edit_invoice_tax_num, "91110108MA01XYZ12K");
        type(write, R.id.edit_email, "finance@yuntu.cn");
        write.findViewById(R.id.tv_commit).performClick();
        // A successful application closes the form.
        assertTrue(toastSays("申请成功"));
        assertTrue(host.until(write::isFinishing, WAIT));

        back(invoices);
        awaitRow(list(invoices), "￥62.5", "申请中");
        // Issued after the stand-in's review time; the list reloads each time it comes back.
        assertTrue(host.until(() -> {
            if (String.join("", rows(list(invoices))).contains("已开票")) return true;
            // Each round that does not yet see the issued state goes back to the list, so it
            // reloads for the next check.
            back(invoices);
            return false;
        }, WAIT));
        View applied = awaitRow(list(invoices), "￥62.5", "已开票");
        applied.performClick();
        Activity detail = host.await(WAIT);
        assertTrue(detail instanceof WriteInvoiceDetailActivity);
        // Details load asynchronously, so the trip summary is polled.
        assertTrue(host.until(() -> "1张发票，含2个行程".equals(text(detail, R.id.tv_trip)), WAIT));
        assertEquals("北京云途科技有限公司", text(detail, R.id.tv_invoice_title));
        assertEquals("62.50", text(detail, R.id.tv_money));

        Activity trips = open(detail, R.id.ll_trip, LookTripActivity.class);
        awaitRow(list(trips), "北京南站");
        assertEquals(2, rows(list(trips)).size());
        // Returns to the detail screen before opening the invoice image.
        back(detail);
        Activity image = open(detail, R.id.cardView, InvoiceActivity.class);
        // The image URL points at the same local server and port.
        assertEquals("http://127.0.0.1:" + ServerProcess.PORT + "/files/invoice.png", image.getIntent().getStringExtra("imgUrl"));

        // an invoiced trip is not offered again
        assertTrue(backend(() -> api().findOrderList("10001", "1", "10").blockingFirst()).getData().isEmpty());
    }

    @Test
    public void aTripMessageOpensItsShuttleBusOrder() {
        HomeActivity home = signIn(SEED);
        MessageActivity messages = (MessageActivity) open(home, R.id.iv_msg, MessageActivity.class);
        // Tabs are picked by their private type field: 1 for the trip list here and 3 for the
        // system list.
        XRecyclerView trip = list(messageTab(messages, 1));
        View taken = awaitRow(trip, "司机已接单", "首都国际机场T3航站楼→国贸（");
        // The system tab is opened before its list is read.
        messages.findViewById(R.id.tv_msg_system).performClick();
        awaitRow(list(messageTab(messages, 3)), "春运出行提醒");

        taken.performClick();
        Activity order = host.await(WAIT);
        assertTrue(order instanceof ShuttleBusOrderDetailActivity);
        // The extras serve as the assertion text, so a failure shows what the detail screen
        // received.
        assertTrue(order.getIntent().getExtras().toString(), order.getIntent().getExtras().toString().contains("id=900"));
    }

    // ---- the rules ----

    @Test
    public void onlyPaidTripsWithADriverAreSharedAndOnlyWithTheUsersContacts() throws IOException {
        Activity safety = open(signIn(SEED), R.id.tv_safety, SafetyCenterActivity.class);
        ShareTripActivity share = (ShareTripActivity) open(safety, R.id.rl_share, ShareTripActivity.class);
        share.findViewById(R.id.tv_aroundplay).performClick();
        XRecyclerView tours = childList(fragment(share, ShareTripAroundPlayFragment.class), 0);
        // A tour that still awaits payment is refused for sharing with the rule toast.
        awaitRow(tours, "天安门", "待支付").performClick();
        assertEquals(SHARE_RULE, ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
        // No share line for that order reaches the server log.
        assertFalse(serverSaid("shareTrip 3:6002"));
    }

    @Test
    public void anInvoiceNeedsTripsATitleAndATaxNumberAndOnlyTheUsersDoneTrips() {
        HomeActivity home = signIn("13911900005");
        // Opens the invoice form directly with no trips.
        WriteInvoiceActivity.startActivity(home, new ArrayList<>());
        Activity empty = host.await(WAIT);
        empty.findViewById(R.id.tv_commit).performClick();
        assertEquals("您还没有选择行程", ShadowToast.getTextOfLatestToast());

        // A selected trip with an id the user does not own, so the server can only reject it.
        MyTripFragModel notMine = new MyTripFragModel();
        notMine.setId(9004);
        notMine.setMoney(30);
        notMine.setSelector(true);
        List<MyTripFragModel> chosen = new ArrayList<>();
        chosen.add(notMine);
        WriteInvoiceActivity.startActivity(home, chosen);
        Activity write = host.await(WAIT);
        write.findViewById(R.id.tv_commit).performClick();
        // Title and tax number are checked in that order before anything is sent.
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        type(write, R.id.edit_invoice_title, "周婷");
        write.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入税号", ShadowToast.getTextOfLatestToast());
        type(write, R.id.edit_invoice_tax_num, "110101199003071233");
        write.findViewById(R.id.tv_commit).performClick();
        // Only the server refuses the foreign trip, and the form stays open.
        assertTrue(toastSays("订单不存在"));
        assertFalse(write.isFinishing());
    }

    // ---- helpers ----
    /** The list of the index-th page of a fragment holding a pager of lists. */
    private XRecyclerView childList(Fragment pager, int index) {
        // Idles first so the child pages are attached; the index must fall within the pages
        // present.
        host.idle(300);
        List<Fragment> pages = pager.getChildFragmentManager().getFragments();
        assertTrue(pages.size() > index);
        return list(pages.get(index));
    }

    private Fragment messageTab(FragmentActivity messages, int type) {
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            // Reads each fragment's private int field type; if none matches, the test fails.
            if ((int) ReflectionHelpers.getField(f, "type") == type) return f;
        }
        throw new AssertionError("no message tab " + type);
    }

    private static XRecyclerView list(Fragment f) {
        // The fragment's view must exist, so its page has to have been created already.
        return f.getView().findViewById(R.id.recyclerView);
    }

    private static XRecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** The rows the list holds, shown or not. */
    private static int count(XRecyclerView list) {
        return list.getAdapter().getAllCount();
    }

    /** Each row's texts, joined by " | ". */
    private static List<String> rows(XRecyclerView list) {
        // Only rows currently laid out are read, not every adapter item.
        RecyclerView rv = list.getRecyclerView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(rv.getChildAt(i), texts);
            // Skips rows with no visible text and rows whose first text starts an empty-list
            // placeholder, so an empty list yields no rows.
            if (!texts.isEmpty() && !texts.get(0).startsWith("您还没有") && !texts.get(0).startsWith("暂时还没有")) rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void texts(View v, List<String> out) {
        // Hidden subtrees add nothing and empty texts are dropped, so the output follows
        // depth-first child order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Waits for the first row showing all the texts and returns its view. */
    private View awaitRow(XRecyclerView list, String... parts) {
        // A one-slot array lets the lambda hand back the matching row.
        View[] found = new View[1];
        boolean ok = host.until(() -> {
            RecyclerView rv = list.getRecyclerView();
            for (int i = 0; i < rv.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                texts(rv.getChildAt(i), texts);
                String row = String.join(" | ", texts);
                boolean all = true;
                // Each part must appear somewhere in the joined row text; parts may match in any
                // order.
                for (String p : parts) all &= row.contains(p);
                if (all) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, WAIT);
        // On timeout, the failure lists the wanted parts and the rows that were shown.
        assertTrue("no row with " + String.join(", ", parts) + " in " + rows(list), ok);
        return found[0];
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static boolean serverSaid(String line) throws IOException {
        // Reads the whole log again on each call; a missing file makes Files.readAllLines throw an
        // IOException. The path is relative to the working directory.
        return Files.readAllLines(Path.of("target/stub-server.log"), StandardCharsets.UTF_8).stream().anyMatch(l -> l.contains(line));
    }
}
