/*
 * Walks the tour-charter flows end to end against the backend. Booking covers line, start,
 * drop-off, time, car type, rider and coupon, and ends in a refused payment. The other tests list
 * orders by state, pay a pending order and refund a paid one less a fee. They also rate a done
 * order, refuse a start outside the line's area and refuse to cancel a departed trip. The helpers
 * find views by their exact shown text, tap the nearest view with a click listener and idle the
 * host briefly after each click. Order screens are reached through the trip list, and each list
 * page is located by its title tag.
 */
package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.jaltarix.center_module.ui.activity.my_trip.MyTripActivity;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayCommentDriver.AroundPlayCommentDriverActivity;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayMyOrderFragment.tab1.dialog.CancelOrderDialog;
import com.jaltarix.center_module.ui.aroundPlay.aroundPlayOrderDetails.AroundPayOrderDetailsActivity;
import com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo.OrderCancelSubmitInfoActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderCreate.AroundPayOrderCreateActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPay.AroundPayOrderPayActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderPayResult.AroundPayOrderPayResultActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderSearch.AroundPayOrderSearchActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPaySelectSite.AroundPaySelectSiteActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress.AroundPlaySelectAddressActivity;
import com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.selectVehicleModel.SelectVehicleModelActivity;
import com.jaltarix.networkcarcustomerandroid.ui.chooseScenicSpot.ChooseScenicSpotActivity;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.jaltarix.shuttle_bus.activity.choose_coupon.ChooseCouponActivity;
import com.jaltarix.shuttle_bus.addNewRider.AddNewRiderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Tour charter (旅游包车): book, view and pay, cancel or refund, rate.
 */
public class TourTest extends AppTest {
    /**
     * Upper bound for each asynchronous wait; screens fed by the network are polled with
     * host.until rather than expected at once.
     */
    private static final Duration WAIT = Duration.ofSeconds(10);

    @Test
    public void newUserBooksATourAndThePaymentIsRefused() {
        HomeActivity home = signIn("13911400001");
        View tour = tourTab(home);

        // Picking a start point is refused until a tour line is chosen.
        click(tour, R.id.tv_where_from);
        assertEquals("请先选择旅游线路", ShadowToast.getTextOfLatestToast());

        // Lines: search 长城, tick the line with two scenic spots.
        click(tour, R.id.tv_choose);
        // Each opened screen is taken from the host and checked for its type before use.
        Activity lines = host.follow();
        assertTrue(lines instanceof ChooseScenicSpotActivity);
        RecyclerView lineList = ((XRecyclerView) lines.findViewById(R.id.recyclerView)).getRecyclerView();
        // Unfiltered, the line list is expected to hold three lines once loaded.
        assertTrue(host.until(() -> lineList.getAdapter().getItemCount() == 3, WAIT));
        lines.findViewById(R.id.et_search).performClick();
        Activity search = host.follow();
        assertTrue(search instanceof AroundPayOrderSearchActivity);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("长城");
        // Fires the keyboard's search action directly, which runs the search and closes the search
        // screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        assertSame(lines, host.back()); // back on the lines, with the search's result
        // The returned filter must shrink the list from three to two lines, one of them the
        // two-day line.
        assertTrue(host.until(() -> lineList.getAdapter().getItemCount() == 2 && find(lines, "古北水镇司马台二日游") != null, WAIT));
        tap(find(lines, "京北长城十三陵一日游"));
        // Confirming copies the ticked line's name to the tour tab.
        lines.findViewById(R.id.tv_confirm).performClick();
        assertEquals("京北长城十三陵一日游", text(tour, R.id.tv_travel_line));
        // Searching and picking a drop-off both require a start point first, and each is refused
        // with the same toast.
        click(tour, R.id.btn_search);
        assertEquals("请先选择上车地点", ShadowToast.getTextOfLatestToast());

        click(tour, R.id.tv_where_to);
        assertEquals("请先选择上车地点", ShadowToast.getTextOfLatestToast());

        // Start point: the map opens on the location fix (天安门), which lies in the line's area.
        click(tour, R.id.tv_where_from);
        Activity map = host.follow();
        assertTrue(map instanceof AroundPlaySelectAddressActivity);
        // The start field is filled asynchronously from the device location, so it is polled.
        assertTrue(host.until(() -> "天安门".equals(text(map, R.id.edit_start)), WAIT));
        map.findViewById(R.id.tv_confirm).performClick();
        // Confirming a start inside the line's area closes the map and copies the place name to
        // the tour tab.
        assertTrue(host.until(map::isFinishing, WAIT));
        assertEquals("天安门", text(tour, R.id.tv_where_from));
        click(tour, R.id.btn_search);
        assertEquals("请先选择目的地点", ShadowToast.getTextOfLatestToast());

        // Drop-off: 北京南站 of the line's stations.
        click(tour, R.id.tv_where_to);
        Activity sites = host.follow();
        assertTrue(sites instanceof AroundPaySelectSiteActivity);
        assertTrue(host.until(() -> find(sites, "北京南站") != null, WAIT));
        // The start point itself is listed among the stations, marked as the departure.
        assertNotNull(find(sites, "天安门(出发地点)"));
        tap(find(sites, "北京南站"));
        assertEquals("北京南站", text(tour, R.id.tv_where_to));

        // Time, then the car type: 商务车, for myself.
        click(tour, R.id.btn_search);
        // Searching opens a time dialog, and confirming it unchanged opens the car-type dialog;
        // each is taken as the latest dialog shown.
        Dialog time = ShadowDialog.getLatestDialog();
        time.findViewById(R.id.tv_confirm).performClick();
        Dialog carType = ShadowDialog.getLatestDialog();
        carType.findViewById(R.id.tv_my).performClick();
        // Riding oneself before choosing a model is refused.
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        carType.findViewById(R.id.tv_select).performClick();
        Activity models = host.follow();
        assertTrue(models instanceof SelectVehicleModelActivity);
        assertTrue(host.until(() -> find(models, "商务车") != null, WAIT));
        assertNotNull(find(models, "舒适轿车"));
        tap(find(models, "商务车"));
        // Tapping a model returns to the car-type dialog and writes the model name into its select
        // field.
        assertEquals("商务车", ((TextView) carType.findViewById(R.id.tv_select)).getText().toString());
        // With a model chosen, the same button now leads on to the rider form.
        carType.findViewById(R.id.tv_my).performClick();

        Activity rider = host.follow();
        assertTrue(rider instanceof AddNewRiderActivity);
        type(rider, R.id.edit_name, "王小游");
        type(rider, R.id.edit_mobile, "13911400001");
        // Confirming the rider form opens the order page.
        rider.findViewById(R.id.btn_confirm).performClick();

        // The order: 商务车 880 on this line, plus 60 for ending at 北京南站.
        Activity create = host.follow();
        assertTrue(create instanceof AroundPayOrderCreateActivity);
        // The price arrives from the backend, so it is polled instead of read at once.
        assertTrue(host.until(() -> "￥940.00".equals(text(create, R.id.tv_money_piaojia)), WAIT));
        assertEquals("八达岭长城、明十三陵", text(create, R.id.tv_zhandian));
        assertEquals("天安门", text(create, R.id.tv_start_address));
        assertEquals("北京南站", text(create, R.id.tv_end_address));
        // The rider is shown as phone, a middle dot, then name.
        assertEquals("13911400001·王小游", text(create, R.id.tv_chengcheren));

        // Coupons: only those for every trip (scope 1) or for tours (5) apply.
        create.findViewById(R.id.tv_money_discount).performClick();
        Activity coupons = host.follow();
        assertTrue(coupons instanceof ChooseCouponActivity);
        assertTrue(host.until(() -> find(coupons, "新人机场专线10元券") != null, WAIT));
        tap(find(coupons, "新人机场专线10元券"));
        assertEquals("您只能使用旅游包车优惠券哦", ShadowToast.getTextOfLatestToast());
        // A coupon of the wrong scope leaves the payable sum untouched.
        assertEquals("￥940.00", text(create, R.id.tv_pay_money));
        create.findViewById(R.id.tv_money_discount).performClick();
        Activity coupons2 = host.follow();
        assertTrue(host.until(() -> find(coupons2, "新人全场8折券") != null, WAIT));
        tap(find(coupons2, "新人全场8折券"));
        // The 20%-off coupon takes 940 × 0.2 = 188 off, leaving 940 − 188 = 752 to pay.
        assertEquals("-￥188.00", text(create, R.id.tv_money_discount));
        assertEquals("￥752.00", text(create, R.id.tv_pay_money));
        create.findViewById(R.id.tv_pay).performClick();

        // Paying submits the order first; the pay screen is awaited and must show the discounted
        // sum.
        Activity pay = host.await(WAIT);
        assertTrue(pay instanceof AroundPayOrderPayActivity);
        assertEquals("￥752.00", text(pay, R.id.tv_money));
        pay.findViewById(R.id.tv_confirm).performClick();
        Activity result = host.await(WAIT);
        assertTrue(result instanceof AroundPayOrderPayResultActivity);
        // The backend refuses payment here, so the result screen reports failure.
        assertEquals("抱歉，支付失败", text(result, R.id.tv_state));
        host.shoot();

        assertCouponUsedUp(home, "新人全场8折券"); // the order used it up
    }

    @Test
    public void myTourOrdersAreListedByStateAndAPendingOneGoesToPayment() {
        HomeActivity home = signIn("13800000000");
        View orders = myTourOrders(home);

        View all = page(orders, "全部");
        // The seeded user has seven orders in all.
        assertTrue(host.until(() -> rows(all) == 7, WAIT));
        View pending = page(orders, "待支付");
        // Pages are switched through their tab titles, as a user would.
        tap(find(orders.findViewById(R.id.mSlidingTabLayout), "待支付"));
        // Exactly one order awaits payment, priced at 880.
        assertTrue(host.until(() -> rows(pending) == 1 && find(pending, "￥880.00") != null, WAIT));
        View done = page(orders, "已完成");
        tap(find(orders.findViewById(R.id.mSlidingTabLayout), "已完成"));
        assertTrue(host.until(() -> find(done, "北海公园") != null, WAIT));
        // Climbs from the matched text to its row so the state is read from that row only.
        assertEquals("已完成", text(row(find(done, "北海公园")), R.id.tv_state));

        tap(find(pending, "￥880.00"));
        Activity details = host.follow();
        assertTrue(details instanceof AroundPayOrderDetailsActivity);
        // Details load asynchronously; the state text signals that they have arrived.
        assertTrue(host.until(() -> "待支付".equals(text(details, R.id.tv_order_state)), WAIT));
        assertEquals("八达岭长城、明十三陵", text(details, R.id.tv_zhandian));
        assertEquals("商务车 (6座)", text(details, R.id.tv_car_type));
        assertEquals("￥880.00", text(details, R.id.tv_pay_money));
        // Only the button's fixed prefix is checked; the rest of its label is not.
        assertTrue(text(details, R.id.tv_pay).startsWith("立即支付("));
        details.findViewById(R.id.tv_pay).performClick();

        Activity pay = host.follow();
        assertTrue(pay instanceof AroundPayOrderPayActivity);
        assertEquals("￥880.00", text(pay, R.id.tv_money));
        // Payment from the order details fails too, as in the booking test.
        pay.findViewById(R.id.tv_confirm).performClick();
        Activity result = host.await(WAIT);
        assertTrue(result instanceof AroundPayOrderPayResultActivity);
        assertEquals("抱歉，支付失败", text(result, R.id.tv_state));
    }

    @Test
    public void aPaidTourIsRefundedLessTheFeeAndTheReasonIsGiven() {
        HomeActivity home = signIn("13800000000");
        View orders = myTourOrders(home);
        View paid = page(orders, "已支付");
        tap(find(orders.findViewById(R.id.mSlidingTabLayout), "已支付"));
        // Order 6003 leaves in 10 hours: 4 to 24 hours before departure refunds 80%.
        assertTrue(host.until(() -> find(paid, "故宫博物院") != null, WAIT));
        View row = row(find(paid, "故宫博物院"));
        assertEquals("待出行", text(row, R.id.tv_state));
        // On a paid row that has not yet departed, this button cancels the order and raises the
        // cancel dialog.
        tap(row.findViewById(R.id.tv_go_pay));
        // The cancel dialog is polled for by its type.
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog, WAIT));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog must name the 20% fee that goes with an 80% refund.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString().contains("扣除20%的手续费"));
        confirm.findViewById(R.id.tv_sure).performClick();

        Activity reason = host.await(WAIT);
        assertTrue(reason instanceof OrderCancelSubmitInfoActivity);
        // Confirming with no reason ticked or typed is refused.
        reason.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择原因或者输入其他原因", ShadowToast.getTextOfLatestToast());
        assertTrue(host.until(() -> find(reason, "行程有变，暂不需要用车") != null, WAIT));
        View first = row(find(reason, "行程有变，暂不需要用车"));
        // Ticks the first reason through its state icon within the same row.
        first.findViewById(R.id.iv_state).performClick();
        reason.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastSays("退票成功"));
        // A successful refund closes the reason screen.
        assertTrue(reason.isFinishing());

        // The refunded order moves to the cancelled page and shows the cancelled state.
        View cancelled = page(orders, "已取消");
        tap(find(orders.findViewById(R.id.mSlidingTabLayout), "已取消"));
        assertTrue(host.until(() -> find(cancelled, "故宫博物院") != null, WAIT));
        assertEquals("已取消", text(row(find(cancelled, "故宫博物院")), R.id.tv_state));
    }

    @Test
    public void aDoneTourIsRatedOnce() {
        HomeActivity home = signIn("13800000000");
        View orders = myTourOrders(home);
        View done = page(orders, "已完成");
        tap(find(orders.findViewById(R.id.mSlidingTabLayout), "已完成"));
        assertTrue(host.until(() -> find(done, "北海公园") != null, WAIT));
        // On a done row the same button opens the rating screen instead.
        tap(row(find(done, "北海公园")).findViewById(R.id.tv_go_pay));

        Activity rate = host.follow();
        assertTrue(rate instanceof AroundPlayCommentDriverActivity);
        assertTrue(host.until(() -> find(rate, "讲解细致") != null, WAIT));
        assertEquals("北海公园", text(rate, R.id.tv_start_address));
        // The driver's name is polled on its own, apart from the tags.
        assertTrue(host.until(() -> "赵红梅".equals(text(rate, R.id.tv_name)), WAIT));
        rate.findViewById(R.id.tv_commit).performClick();
        // Committing with no comment is refused.
        assertEquals("请添加评论", ShadowToast.getTextOfLatestToast());
        // Picks a tag, sets five stars directly on the bar and types a comment before committing
        // again.
        tap(find(rate, "讲解细致"));
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        type(rate, R.id.edit_comment, "司机讲解很细致");
        rate.findViewById(R.id.tv_commit).performClick();
        assertTrue(toastSays("评价成功"));
        assertTrue(rate.isFinishing());

        // Reopens the trip list so the done page reloads after the rating.
        View again = myTourOrders(home);
        View doneAgain = page(again, "已完成");
        tap(find(again.findViewById(R.id.mSlidingTabLayout), "已完成"));
        assertTrue(host.until(() -> find(doneAgain, "北海公园") != null, WAIT));
        // Once rated, the row's button is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, row(find(doneAgain, "北海公园")).findViewById(R.id.tv_go_pay).getVisibility());
    }

    @Test
    public void aStartOutsideTheLinesAreaIsRefused() {
        HomeActivity home = signIn("13911400002");
        View tour = tourTab(home);
        click(tour, R.id.tv_choose);
        Activity lines = host.follow();
        assertTrue(host.until(() -> find(lines, "京北长城十三陵一日游") != null, WAIT));
        // Confirming with no line ticked keeps the placeholder on the tour tab.
        lines.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择旅游线路", text(tour, R.id.tv_choose));
        tap(find(lines, "京北长城十三陵一日游"));
        lines.findViewById(R.id.tv_confirm).performClick();

        click(tour, R.id.tv_where_from);
        Activity map = host.follow();
        assertTrue(host.until(() -> "天安门".equals(text(map, R.id.edit_start)), WAIT));
        // Typing a place opens a suggestion dialog; the wait looks inside the latest dialog's
        // window for the matching entry.
        type(map, R.id.edit_start, "八达岭长城");
        map.findViewById(R.id.tv_confirm).performClick();
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "八达岭长城") != null, WAIT));
        // Taps the suggestion so its name lands in the start field.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "八达岭长城"));
        assertEquals("八达岭长城", text(map, R.id.edit_start));
        map.findViewById(R.id.tv_confirm).performClick();
        // Confirming a start outside the line's service area is refused: the map stays open and
        // the tour tab's start stays empty.
        assertTrue(toastSays("您选择的上车地点不在该线路的服务范围内"));
        assertTrue(!map.isFinishing());
        assertEquals("", text(tour, R.id.tv_where_from));
    }

    @Test
    public void theRefundFeeFollowsTheTimeLeftAndADepartedTourCannotBeCancelled() {
        HomeActivity home = signIn("13800000000");
        View orders = myTourOrders(home);
        View paid = page(orders, "已支付");
        tap(find(orders.findViewById(R.id.mSlidingTabLayout), "已支付"));
        // 6002 leaves in 48 hours: all is refunded.
        assertTrue(host.until(() -> find(paid, "北京南站") != null, WAIT));
        tap(row(find(paid, "北京南站")).findViewById(R.id.tv_go_pay));
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog, WAIT));
        Dialog confirm = ShadowDialog.getLatestDialog();
        String message = ((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString();
        // Passes the message as the assertion text so that a failure shows it; with 48 hours left,
        // the message ends on the full-refund sentence.
        assertTrue(message, message.endsWith("车费余额将会原路返回你的账户。"));
        // Backs out of the dialog without cancelling the order.
        confirm.findViewById(R.id.tv_cancle).performClick();

        // 6007 left two hours ago.
        assertTrue(host.until(() -> scrollTo(paid, "￥680.00") != null, WAIT));
        tap(row(find(paid, "￥680.00")).findViewById(R.id.tv_go_pay));
        // A departed trip cannot be cancelled, and the toast says so.
        assertTrue(toastSays("行程已出发，不可取消订单"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Opens 我的行程 from the drawer, taps its tab 旅游包车 and returns that tab's view. */
    private View myTourOrders(HomeActivity home) {
        home.findViewById(R.id.tv_my_trip).performClick();
        Activity trips = host.follow();
        assertTrue(trips instanceof MyTripActivity);
        trips.findViewById(R.id.tv_aroundplay).performClick();
        // A short idle lets the pager settle on the tapped tab before its current item is checked.
        host.idle(100);
        ViewPager pager = trips.findViewById(R.id.mViewPager);
        assertEquals(2, pager.getCurrentItem());
        // Returns the view of the fragment the adapter yields for position 2, which must match the
        // tab just tapped.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    /** The list page of 我的行程's tour tab that has the given title. */
    private static View page(View orders, String title) {
        // Each list page is found by its title, which serves as its view tag.
        return orders.findViewById(R.id.viewPager).findViewWithTag(title);
    }

    /** The number of rows of the (first) list within the view. */
    private static int rows(View root) {
        // Counts the adapter's items, not the rows laid out on screen.
        return ((XRecyclerView) root.findViewById(R.id.xRecyclerView)).getRecyclerView().getAdapter().getItemCount();
    }

    /** Scrolls the list of an order page row by row until a row shows the text; that text view, or null. */
    private View scrollTo(View page, String text) {
        RecyclerView list = ((XRecyclerView) page.findViewById(R.id.xRecyclerView)).getRecyclerView();
        // Stops as soon as the text shows or every position has been tried. The item count is read
        // each round, so rows added while scrolling are also reached. For a row at position 7,
        // this scrolls positions 0 to 7 at most before giving up.
        for (int i = 0; find(page, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // A short idle lets the list lay out the newly shown rows before the next search.
            host.idle(50);
        }
        return find(page, text);
    }

    /** The list row that holds the view. */
    private static View row(View inRow) {
        View v = inRow;
        // Climbs until the parent is a RecyclerView or the LinearLayout with id ll_items, so the
        // result is that container's direct child; the view must lie inside one of them.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof LinearLayout && ((View) v.getParent()).getId() == R.id.ll_items)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the home tab 旅游包车 and returns the tab's view. */
    private View tourTab(HomeActivity home) {
        tap(find(home, "旅游包车"));
        ViewPager pager = home.findViewById(R.id.viewPager);
        host.idle(100);
        // The tour tab is page 3 of the home pager; the assertion checks that the tap really moved
        // there.
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        assertEquals(3, pager.getCurrentItem());
        return tab.getView();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles briefly after the click so follow-up work has run before the next check.
        host.idle(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Reads the view from the whole window, not just the content view.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps a view as a finger would: the nearest view (itself or a parent) that listens for clicks. */
    private void tap(View view) {
        // Fails plainly when the text was not found, rather than with a null pointer.
        assertNotNull(view);
        View v = view;
        // Climbs while the view has no click listener and has a View parent; if none listens, the
        // topmost view reached is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.idle(100);
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown text view whose text is exactly the given one, or null. */
    private static View find(View root, String text) {
        // A hidden subtree is skipped as a whole, so text inside an invisible or gone view is
        // never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the full text exactly; a partial match does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Searches depth first in child order, so the first match in that order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
