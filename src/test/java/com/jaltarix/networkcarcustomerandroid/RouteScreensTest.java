/*
 * Opens screens by building ARouter routes directly, then checks both what each screen shows and
 * what the backend received. The backend side comes from target/stub-server.log through calls,
 * which rereads the whole log on every use and keeps the lines containing the requested path. The
 * book test chains add, edit and delete on one account. The form test walks the validation rules
 * one at a time. The rating test rates an order and then tries the same order id again.
 */
package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.jaltarix.free_ride.ui.commentFreeRideDriver.CommentFreeRideDriverActivity;
import com.jaltarix.res_image.java_bean.MyTripRideModel;
import com.jaltarix.shuttle_bus.add_rider.AddRiderActivity;
import com.jaltarix.shuttle_bus.add_rider_list.AddRiderListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens that only a route reaches: the saved-passenger book (AddRiderListActivity → AddRiderActivity)
 * and rating a free-ride driver (CommentFreeRideDriverActivity).
 */
public class RouteScreensTest extends AppTest {

    /** The calls the backend has answered, one line each ("POST /path?query -> status code"). */
    private List<String> calls(String path) {
        // The log is read fresh on each call, so newer requests show up between polls. Lines come
        // back in file order, and the leading space and slash in the filter anchor the match to
        // the start of a path.
        try {
            return Files.readAllLines(Path.of("target/stub-server.log"), StandardCharsets.UTF_8).stream()
                    .filter(l -> l.contains(" /" + path)).collect(java.util.stream.Collectors.toList());
        } catch (IOException e) {
            // A missing or unreadable log fails the test here instead of counting as zero calls.
            throw new IllegalStateException(e);
        }
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The passenger book, opened as a free-ride passenger picker would (no seats), real-name, once it has loaded. */
    private AddRiderListActivity openBook() {
        // The number of earlier list loads is taken first, so the wait below needs a new request.
        // Without it, the second openBook in the first test would return at once on the old load.
        int loads = calls("app/shuttlebus/getPassengerList").size();
        ARouter.getInstance().build("/ShuttleBus/AddRiderListActivity").withString("from", "1")
                .withBoolean("isRealName", true).navigation();
        AddRiderListActivity book = (AddRiderListActivity) host.follow();
        assertTrue(host.until(() -> calls("app/shuttlebus/getPassengerList").size() > loads, Duration.ofSeconds(10)));
        // The request being logged does not mean the rows are bound yet; the short idle lets the
        // reply reach the list.
        host.idle(300);
        return book;
    }

    /** Each row of the book as "name / 手机号  phone". */
    private List<String> rows(Activity book) {
        // Only attached child views are walked, not adapter positions, and children without
        // tv_name are skipped, so the list holds passenger rows alone.
        RecyclerView list = ((XRecyclerView) book.findViewById(R.id.recyclerView)).getRecyclerView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            if (name != null) {
                // The mobile view's text already carries the label prefix, as the expected strings
                // below show, so it is appended unchanged.
                rows.add(name.getText() + " / " + ((TextView) row.findViewById(R.id.tv_mobile)).getText());
            }
        }
        return rows;
    }

    /**
     * Indexes attached children the same way rows does, so index 0 is the first row on screen.
     */
    private View row(Activity book, int index) {
        return ((XRecyclerView) book.findViewById(R.id.recyclerView)).getRecyclerView().getChildAt(index);
    }

    /** Types the passenger form and taps 确定. */
    private void fill(Activity form, String name, String phone, String idCard) {
        // All three fields are typed and confirm is tapped even when a value is empty, which lets
        // one call drive each validation case.
        type(form, R.id.edit_name, name);
        type(form, R.id.edit_mobile, phone);
        type(form, R.id.edit_card_no, idCard);
        form.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void passengerBookAddsEditsAndDeletes() {
        signIn("13911700001");
        AddRiderListActivity book = openBook();
        // A fresh account starts with an empty book.
        assertTrue(rows(book).isEmpty());

        book.findViewById(R.id.tv_add).performClick();
        Activity add = host.follow();
        assertTrue(add instanceof AddRiderActivity);
        assertEquals("请添加乘车联系人", text(add, R.id.tv_title));
        // The ID-card block shows because the book was opened with isRealName set to true.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_card_no).getVisibility());
        fill(add, "周婷", "13911700101", "110101199003071233");
        // A save closes the form. The book then has to reload before its single row reads the new
        // phone.
        assertTrue(host.until(add::isFinishing, Duration.ofSeconds(10)));
        assertEquals(book, host.back());
        assertTrue(host.until(() -> rows(book).equals(List.of("周婷 / 手机号  13911700101")), Duration.ofSeconds(10)));

        // The row's update control opens the same form titled for editing, with the saved values
        // filled in.
        row(book, 0).findViewById(R.id.tv_update).performClick();
        Activity edit = host.follow();
        assertEquals("编辑乘车联系人", text(edit, R.id.tv_title));
        assertEquals("周婷", text(edit, R.id.edit_name));
        assertEquals("110101199003071233", text(edit, R.id.edit_card_no));
        fill(edit, "周婷", "13911700102", "110101199003071233");
        assertTrue(host.until(edit::isFinishing, Duration.ofSeconds(10)));
        assertEquals(book, host.back());
        assertTrue(host.until(() -> rows(book).equals(List.of("周婷 / 手机号  13911700102")), Duration.ofSeconds(10)));

        // A long press asks for confirmation. The toast alone is not enough: the row must also
        // leave the list.
        row(book, 0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除该乘车人吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastSays("删除成功"));
        assertTrue(host.until(() -> rows(book).isEmpty(), Duration.ofSeconds(5)));
        // The backend forgot it too: the book opened again lists nobody.
        assertTrue(rows(openBook()).isEmpty());
    }

    @Test
    public void passengerFormRejectsBadInputAndDuplicates() {
        signIn("13911700002");
        AddRiderListActivity book = openBook();
        book.findViewById(R.id.tv_add).performClick();
        Activity add = host.follow();

        // The rules fire in a fixed order: name, then phone (ten digits is rejected), then a
        // required ID, then its check digit. Each later case keeps the earlier fields valid, so
        // only the next rule can fail.
        fill(add, "", "13911700201", "");
        assertEquals("请添加乘车人姓名", ShadowToast.getTextOfLatestToast());
        fill(add, "吴磊", "1391170020", "");
        assertEquals("手机号不符合", ShadowToast.getTextOfLatestToast());
        fill(add, "吴磊", "13911700201", "");
        assertEquals("请输入您的身份证号", ShadowToast.getTextOfLatestToast());
        // This number shares its first seventeen digits with the one accepted in the book test,
        // but its last digit is 4 instead of 3, so only the check digit fails.
        fill(add, "吴磊", "13911700201", "110101199003071234");
        assertEquals("身份证号码校验位错误", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        fill(add, "吴磊", "13911700201", "310104198511204567");
        assertTrue(host.until(add::isFinishing, Duration.ofSeconds(10)));
        host.back();
        assertTrue(host.until(() -> rows(book).size() == 1, Duration.ofSeconds(10)));

        // The same name and phone again: the backend refuses it and the form stays open.
        book.findViewById(R.id.tv_add).performClick();
        Activity twice = host.follow();
        fill(twice, "吴磊", "13911700201", "310104198511204567");
        // The refusal comes from the backend reply, not from local validation, which this input
        // already passed.
        assertTrue(toastSays("该乘车联系人已存在"));
        assertFalse(twice.isFinishing());
    }

    @Test
    public void freeRideDriverIsRatedOncePerOrder() {
        signIn("13911700003");
        // The order is built by hand. Its id is the key used at the end to find the rating request
        // in the log.
        MyTripRideModel order = new MyTripRideModel();
        order.setId("13911703");
        order.setDriverId("20001");
        order.setDriverName("赵师傅");
        order.setCarNum("京A12345");
        order.setStartStation("北京西站");
        order.setEndStation("首都机场");
        order.setStartStationTime("2026-12-20 08:30:00");
        ARouter.getInstance().build("/free/app/CommentFreeRideDriverActivity").withInt("type", 2)
                .withSerializable("data", order).navigation();
        Activity rate = host.follow();
        assertTrue(rate instanceof CommentFreeRideDriverActivity);
        assertEquals("赵师傅", text(rate, R.id.tv_name));
        // The screen shows the station time with its seconds field dropped.
        assertEquals("2026-12-20 08:30", text(rate, R.id.tv_time));
        ViewGroup tags = rate.findViewById(R.id.fl_content);
        // The five tags load asynchronously, so their count is awaited before the first one is
        // read.
        assertTrue(host.until(() -> tags.getChildCount() == 5, Duration.ofSeconds(10)));
        assertEquals("准时到达", ((TextView) tags.getChildAt(0)).getText().toString());

        rate.findViewById(R.id.tv_commit).performClick();
        // Committing with no tag chosen and no rating set is stopped locally with a toast.
        assertEquals("请添加评论", ShadowToast.getTextOfLatestToast());

        tags.getChildAt(0).performClick();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        rate.findViewById(R.id.tv_commit).performClick();
        assertTrue(toastSays("评价成功"));
        // The screen finishes as soon as the success toast is shown.
        assertTrue(rate.isFinishing());
        String sent = calls("app/shuttlebus/evaluate").stream().filter(l -> l.contains("orderId=13911703")).findFirst().orElse("");
        // The logged request must carry the order id, the chosen label list, the rating as
        // fraction, and must end with the two 200 codes. The line itself is the failure message.
        assertTrue(sent, sent.contains("labelList=2-1") && sent.contains("fraction=4") && sent.endsWith("200 200"));

        // The same order again: the backend has its rating already.
        host.back();
        ARouter.getInstance().build("/free/app/CommentFreeRideDriverActivity").withInt("type", 2)
                .withSerializable("data", order).navigation();
        Activity again = host.follow();
        ((RatingBar) again.findViewById(R.id.ratingBar)).setRating(5);
        again.findViewById(R.id.tv_commit).performClick();
        assertTrue(toastSays("该订单已评价"));
        assertFalse(again.isFinishing());
    }
}
