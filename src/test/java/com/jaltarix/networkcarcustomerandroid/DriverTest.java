/*
 * Robolectric tests that work the driver side of the app through its screens: they click views,
 * answer the system photo picker with one image, set wheel and picker dialogs, and read toasts,
 * view text and selection state. The first group runs whole jobs: certifying, switching sides,
 * going on duty, managing vehicles, choosing the vehicle driven, editing licence dates and viewing
 * the rating. The second group presses submit after each field to check the order and wording of
 * the validation messages. Screens are reached through host, which follows started activities and
 * polls conditions for up to WAIT, and data entered on one screen is checked again after relaunch
 * or reopen. The private steps at the end share the view search in find and collect, and pickPhoto
 * paces itself on the server's request log and on the loading dialogs.
 */
package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.e.free_ride_driver.MainAcitivty;
import com.e.free_ride_driver.ui.activity.addCarInfo.AddCarInfoActivity;
import com.e.free_ride_driver.ui.activity.carMsgList.CarMsgListActivity;
import com.e.free_ride_driver.ui.activity.update_car.UpdateCarActivity;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.view.bottomView.XBottomTabView;
import com.jaltarix.center_module.ui.activity.base_msg.BaseMsgActivity;
import com.jaltarix.center_module.ui.activity.brand_model.BrandModelActivity;
import com.jaltarix.center_module.ui.activity.car_msg.CarMsgActivity;
import com.jaltarix.center_module.ui.activity.serviceStar.ServiceStarActivity;
import com.jaltarix.networkcarcustomerandroid.ui.driverCarInfo.DriverCarInfoActivity;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The free-ride driver, part 1: switch roles, certification, duty, vehicles, the vehicle driven,
 * licence data, service rating; then the rules these rest on.
 */
public class DriverTest extends AppTest {
    /**
     * Upper bound for the polls and activity waits in this class; a condition still false after
     * ten seconds makes the surrounding assertTrue fail.
     */
    private static final Duration WAIT = Duration.ofSeconds(10);
    /**
     * Relative path, made absolute against the working directory in pickPhoto; the same image
     * answers every picker in these tests.
     */
    private static final String PHOTO = "stubs/server/files/id_front_10001.png";
    /** This year, read when used. */
    private static int year() {
        // Read on each call, so dates built from it follow the year the test runs in: in year Y,
        // year() + 8 makes the expected validity Y+8-08-20.
        return LocalDate.now().getYear();
    }

    // ---- the jobs ----

    @Test
    public void newUserCertifiesAsDriverWithTypedDataAndPickedPhotos() {
        // A number with no driver record: the home offers the certify icon and hides the driver
        // icon, which the next two checks confirm.
        HomeActivity home = signIn("13911600001");
        assertTrue(host.until(() -> home.findViewById(R.id.iv_checked_rzcz).getVisibility() == View.VISIBLE, WAIT));
        assertEquals(View.GONE, home.findViewById(R.id.iv_checked_drive).getVisibility());
        // fillBaseMsg leaves every field valid but does not press next, so the click below is what
        // opens the vehicle screen.
        BaseMsgActivity base = fillBaseMsg(home, "李建国", "110101199003074514");
        base.findViewById(R.id.tv_next).performClick();
        Activity car = host.follow();
        assertTrue(car instanceof CarMsgActivity);
        fillCarMsg((CarMsgActivity) car, "李建国", "京B7K3M9");
        car.findViewById(R.id.tv_commit).performClick();
        // Submitting the vehicle screen closes it and the base screen behind it, so the whole
        // certification chain is gone from the stack.
        assertTrue(host.until(() -> car.isFinishing() && base.isFinishing(), WAIT));

        // The next start: the home shows the driver icon, which opens the driver home.
        Activity again = relaunch();
        // After certification the relaunch still lands on the passenger home; only its driver icon
        // changes.
        assertTrue(again instanceof HomeActivity);
        assertTrue(host.until(() -> again.findViewById(R.id.iv_checked_drive).getVisibility() == View.VISIBLE, WAIT));
        again.findViewById(R.id.iv_checked_drive).performClick();
        Activity driver = host.await(WAIT);
        assertTrue(driver instanceof MainAcitivty);
        // The name typed on the base screen comes back on the driver home, so it was stored with
        // the driver record.
        assertTrue(host.until(() -> "李建国".equals(text(driver, R.id.tv_name)), WAIT));
        driver.findViewById(R.id.tv_msg_car).performClick();
        Activity cars = host.follow();
        assertTrue(host.until(() -> find(cars, "京B7K3M9") != null, WAIT));
        // The vehicle row joins model and colour with a middle dot, here from the 丰田卡罗拉 and 白色
        // typed in fillCarMsg.
        assertNotNull(find(cars, "丰田卡罗拉·白色"));
    }

    @Test
    public void driverSwitchesToTheDriverHomeAndBackAndEachStartOpensTheSideLastChosen() {
        // The seeded driver number, already certified, so the driver icon appears without any
        // form.
        HomeActivity home = signIn("13800000000");
        assertTrue(host.until(() -> home.findViewById(R.id.iv_checked_drive).getVisibility() == View.VISIBLE, WAIT));
        home.findViewById(R.id.iv_checked_drive).performClick();
        Activity driver = host.await(WAIT);
        assertTrue(driver instanceof MainAcitivty);
        // Switching to the driver home finishes the passenger home instead of keeping it
        // underneath.
        assertTrue(home.isFinishing());
        XBottomTabView tabs = driver.findViewById(R.id.bottom_tab);
        // The driver home's bottom tabs are backed by a pager with three pages.
        assertEquals(3, tabs.getViewPager().getAdapter().getCount());
        assertNotNull(find(driver, "已接单"));

        // Having chosen the driver side, the next start opens the driver home directly instead of
        // the passenger home.
        Activity next = relaunch();
        assertTrue(next instanceof MainAcitivty);
        assertTrue(host.until(() -> "张明远".equals(text(next, R.id.tv_name)), WAIT));   // as certified
        // tv_check_ride switches back; the driver home finishes and the start after that opens the
        // passenger home, so the last choice is what a start follows.
        next.findViewById(R.id.tv_check_ride).performClick();
        Activity passenger = host.await(WAIT);
        assertTrue(passenger instanceof HomeActivity);
        assertTrue(next.isFinishing());
        assertTrue(relaunch() instanceof HomeActivity);
    }

    @Test
    public void driverGoesOnDutyAndOffDuty() {
        Activity driver = driverHome();
        // The two duty buttons act as a pair: the one pressed is marked selected and the toast
        // confirms it.
        driver.findViewById(R.id.tv_goto_work).performClick();
        assertTrue(toastSays("您已上班"));
        assertTrue(driver.findViewById(R.id.tv_goto_work).isSelected());
        // The backend keeps it: the next start shows on duty.
        Activity again = relaunch();
        // Polled, because the on-duty mark on the fresh start appears only once the screen has
        // read the duty state back.
        assertTrue(host.until(() -> again.findViewById(R.id.tv_goto_work).isSelected(), WAIT));
        again.findViewById(R.id.tv_gooff_work).performClick();
        assertTrue(toastSays("您已下班"));
        assertTrue(again.findViewById(R.id.tv_gooff_work).isSelected());
        // Going off duty also clears the on-duty mark, so exactly one of the two is selected.
        assertFalse(again.findViewById(R.id.tv_goto_work).isSelected());
    }

    @Test
    public void driverAddsEditsAndDeletesAVehicle() {
        Activity driver = driverHome();
        driver.findViewById(R.id.tv_msg_car).performClick();
        Activity list = host.follow();
        assertTrue(list instanceof CarMsgListActivity);
        // The seeded driver owns two vehicles; both must be listed before the add button is used.
        assertTrue(host.until(() -> find(list, "京A12345") != null && find(list, "京N6T821") != null, WAIT));

        list.findViewById(R.id.tv_add_car).performClick();
        Activity add = host.follow();
        assertTrue(add instanceof AddCarInfoActivity);
        pickPhoto(add, R.id.iv_reload_card);
        type(add, R.id.tv_no, "京C55X21");
        type(add, R.id.tv_code, "LFV2A21K8M4012345");
        // chooseModel returns only after the model name is shown in tv_type.
        chooseModel(add, R.id.tv_type, "本田雅阁");
        type(add, R.id.tv_color, "黑色");
        type(add, R.id.tv_name, "张晓明");
        add.findViewById(R.id.tv_commit).performClick();
        assertTrue(host.until(add::isFinishing, WAIT));

        // reopen starts a fresh instance from the same intent, so the list is loaded again and
        // shows the newly added car.
        Activity shown = reopen(list);
        assertTrue(host.until(() -> find(shown, "京C55X21") != null, WAIT));
        assertNotNull(find(shown, "本田雅阁·黑色"));
        // The edit button is looked up inside that car's row, as every row carries its own
        // iv_update.
        tap(row(shown, "京C55X21"), R.id.iv_update);
        Activity edit = host.follow();
        // The edit screen opens filled with the stored plate; only the colour is changed before
        // saving.
        assertEquals("京C55X21", text(edit, R.id.tv_no));
        type(edit, R.id.tv_color, "蓝色");
        edit.findViewById(R.id.tv_commit).performClick();
        assertTrue(host.until(edit::isFinishing, WAIT));

        // Deleting asks first; a row's answer applies to that row only.
        Activity after = reopen(shown);
        assertTrue(host.until(() -> find(after, "本田雅阁·蓝色") != null, WAIT));
        tap(row(after, "京A12345"), R.id.iv_delete);
        // Cancelling the first row's prompt must leave 京A12345 in place, which the last check
        // confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        tap(row(after, "京C55X21"), R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(host.until(() -> find(after, "京C55X21") == null, WAIT));
        assertNotNull(find(after, "京A12345"));
    }

    @Test
    public void driverChoosesTheVehicleDriven() {
        Activity driver = driverHome();
        driver.findViewById(R.id.tv_update_car).performClick();
        Activity choose = host.follow();
        assertTrue(choose instanceof UpdateCarActivity);
        assertTrue(host.until(() -> find(choose, "京N6T821") != null, WAIT));
        // On entry the seeded driven vehicle, 京A12345, is the selected row.
        assertTrue(find(choose, "京A12345").isSelected());
        tap(find(choose, "京N6T821"));
        // Selection is single: tapping the second plate selects it and clears the first.
        assertTrue(host.until(() -> find(choose, "京N6T821").isSelected() && !find(choose, "京A12345").isSelected(), WAIT));
        choose.findViewById(R.id.tv_confirm).performClick();
        assertTrue(host.until(choose::isFinishing, WAIT));

        // The list now marks the new one; choosing the first again restores the seed.
        Activity again = reopen(choose);
        assertTrue(host.until(() -> find(again, "京N6T821") != null && find(again, "京N6T821").isSelected(), WAIT));
        tap(find(again, "京A12345"));
        again.findViewById(R.id.tv_confirm).performClick();
        assertTrue(host.until(again::isFinishing, WAIT));
    }

    @Test
    public void driverViewsAndUpdatesTheLicenceData() {
        Activity driver = driverHome();
        driver.findViewById(R.id.tv_msg_driver).performClick();
        Activity licence = host.follow();
        assertTrue(licence instanceof DriverCarInfoActivity);
        // Polled until the stored licence number has loaded; the two seeded dates are then read at
        // once.
        assertTrue(host.until(() -> "110105198805123216".equals(text(licence, R.id.et_card_no)), WAIT));
        assertEquals("2014-08-20", text(licence, R.id.tv_lztime));
        assertEquals("2030-08-20", text(licence, R.id.tv_yxtime));

        licence.findViewById(R.id.tv_yxtime).performClick();
        // pickDate takes the month as the column value, so 8 becomes -08- in the field, as the
        // next check shows.
        pickDate(year() + 8, 8, 20);
        assertEquals((year() + 8) + "-08-20", text(licence, R.id.tv_yxtime));
        licence.findViewById(R.id.tv_commit).performClick();
        assertTrue(host.until(licence::isFinishing, WAIT));

        Activity again = reopen(licence);
        // The reopened screen shows the new validity, so the commit stored it rather than only
        // changing the view.
        assertTrue(host.until(() -> ((year() + 8) + "-08-20").equals(text(again, R.id.tv_yxtime)), WAIT));
    }

    @Test
    public void driverViewsTheServiceRating() {
        Activity driver = driverHome();
        driver.findViewById(R.id.tv_star).performClick();
        Activity star = host.follow();
        assertTrue(star instanceof ServiceStarActivity);
        // The seeded trips were rated 5, 4, 5 and 3 stars: 4.25, shown cut to one place.
        assertTrue(host.until(() -> "4.2".equals(text(star, R.id.tv_num)), WAIT));
        // The star row holds four child views for this rating.
        assertEquals(4, ((ViewGroup) star.findViewById(R.id.ll_star)).getChildCount());
        // Raters appear only as the last four digits of their number, each on its own row, with
        // the time of the rating.
        assertTrue(host.until(() -> find(star, "尾号5555") != null, WAIT));
        assertNotNull(find(star, "尾号2222"));
        assertNotNull(find(star, "2026-12-03 07:48:00"));
    }

    // ---- the rules ----

    @Test
    public void baseMsgAsksForEachMissingFieldInTurnAndRejectsAPastValidity() {
        // A fresh number for each validation test, so the forms start empty.
        HomeActivity home = signIn("13911600002");
        assertTrue(host.until(() -> home.findViewById(R.id.iv_checked_rzcz).getVisibility() == View.VISIBLE, WAIT));
        home.findViewById(R.id.iv_checked_rzcz).performClick();
        BaseMsgActivity base = (BaseMsgActivity) host.follow();
        // settle waits for the screen's first loading dialogs to close before pickPhoto counts
        // dialogs.
        settle(base);
        View next = base.findViewById(R.id.tv_next);
        next.performClick();
        // Each press of next reports only the first field still missing, so the toasts below give
        // the order of the checks.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        pickPhoto(base, R.id.ll_header);
        next.performClick();
        assertEquals("请上传身份证头像页", ShadowToast.getTextOfLatestToast());
        pickPhoto(base, R.id.iv_car_positive);
        pickPhoto(base, R.id.iv_car_back);
        next.performClick();
        // The national-emblem message stays after both iv_car_positive and iv_car_back are picked,
        // and goes only once iv_driver_car has a photo.
        assertEquals("请上传身份证国徽页", ShadowToast.getTextOfLatestToast());
        pickPhoto(base, R.id.iv_driver_car);
        next.performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        base.findViewById(R.id.rl_update_sex).performClick();
        // Row 1 of the sex wheel is 女.
        confirmWheel(1);
        assertEquals("女", text(base, R.id.tv_sex));
        next.performClick();
        assertEquals("请选择学历", ShadowToast.getTextOfLatestToast());
        base.findViewById(R.id.rl_update_education).performClick();
        confirmWheel(0);
        next.performClick();
        assertEquals("请选择常住城市", ShadowToast.getTextOfLatestToast());
        base.findViewById(R.id.rl_update_city).performClick();
        // The three columns are province, city and district; values 2, 2 and 0 give 河北省廊坊市广阳区.
        pickOptions(2, 2, 0);
        assertEquals("河北省廊坊市广阳区", text(base, R.id.tv_city));
        next.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(base, R.id.edit_name, "王芳");
        next.performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        type(base, R.id.edit_car_id, "130102199212120026");
        next.performClick();
        assertEquals("请输入证件有效期", ShadowToast.getTextOfLatestToast());

        base.findViewById(R.id.edit_driver_car).performClick();
        // A date in the past is refused at once, with a toast, and the field stays empty instead
        // of keeping the bad date.
        pickDate(year() - 1, 1, 1);
        assertEquals("驾驶证有效期不能小于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(base, R.id.edit_driver_car));
        base.findViewById(R.id.edit_driver_car).performClick();
        pickDate(year() + 10, 1, 1);
        assertEquals((year() + 10) + "-01-01", text(base, R.id.edit_driver_car));
        next.performClick();
        // With the valid date the base screen passes every check and opens the vehicle screen.
        assertTrue(host.follow() instanceof CarMsgActivity);
    }

    @Test
    public void carMsgChecksPhotosTheLicenceNameDatesAndFieldsAndTheBackendChecksThePlate() {
        HomeActivity home = signIn("13911600003");
        BaseMsgActivity base = fillBaseMsg(home, "赵强", "110101198511204319");
        base.findViewById(R.id.tv_next).performClick();
        CarMsgActivity car = (CarMsgActivity) host.follow();
        View commit = car.findViewById(R.id.tv_commit);
        commit.performClick();
        assertEquals("请上传驾驶证照片", ShadowToast.getTextOfLatestToast());
        // The four licence and registration photos satisfy the first check; the 45° car photo is
        // checked on its own next.
        for (int id : new int[]{R.id.iv_driver_card, R.id.iv_driver_card1, R.id.iv_reload_card, R.id.iv_reload_card1}) {
            pickPhoto(car, id);
        }
        commit.performClick();
        assertEquals("请上传车辆45度实拍图", ShadowToast.getTextOfLatestToast());
        pickPhoto(car, R.id.iv_car);

        // The licence must carry the ID's name; the recognition failed, so the typed one counts.
        type(car, R.id.edit_name, "赵刚");
        commit.performClick();
        assertEquals("您上传的驾驶证与您的身份证不符，请重新上传", ShadowToast.getTextOfLatestToast());
        type(car, R.id.edit_name, "赵强");
        commit.performClick();
        assertEquals("请输入准驾车型", ShadowToast.getTextOfLatestToast());
        type(car, R.id.edit_driver_car, "C1");
        commit.performClick();
        assertEquals("请选择驾驶证有效期", ShadowToast.getTextOfLatestToast());
        car.findViewById(R.id.tv_term_validity).performClick();
        // The validity picker rejects a past date; the first-licence picker below rejects a future
        // one, each with its own toast.
        pickDate(year() - 1, 6, 1);
        assertEquals("驾驶证有效期不能小于当前时间", ShadowToast.getTextOfLatestToast());
        car.findViewById(R.id.tv_term_validity).performClick();
        pickDate(year() + 6, 6, 1);
        commit.performClick();
        assertEquals("请选择初次领证时间", ShadowToast.getTextOfLatestToast());
        car.findViewById(R.id.tv_start_time).performClick();
        pickDate(year() + 1, 6, 1);
        assertEquals("初次领证日期不能大于当前时间", ShadowToast.getTextOfLatestToast());
        car.findViewById(R.id.tv_start_time).performClick();
        pickDate(year() - 6, 6, 1);
        commit.performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        type(car, R.id.edit_car_no, "京A12345");
        commit.performClick();
        assertEquals("请输入车辆识别代码", ShadowToast.getTextOfLatestToast());
        type(car, R.id.edit_car_code, "LGBH52E05HY123456");
        commit.performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        chooseModel(car, R.id.tv_car_model, "吉利帝豪");
        commit.performClick();
        assertEquals("请输入车辆颜色", ShadowToast.getTextOfLatestToast());
        type(car, R.id.edit_color, "红色");
        commit.performClick();
        assertEquals("请输入车辆所属人姓名", ShadowToast.getTextOfLatestToast());
        // With the owner typed, every local check passes; the next press goes to the server.
        type(car, R.id.edit_car_ascription, "赵强");

        // The plate is already registered to another driver: the driver record is kept, the car
        // refused; with another plate the same screen completes.
        commit.performClick();
        // toastSays is used for the server's refusal, while the local checks read the latest toast
        // directly.
        assertTrue(toastSays("该车牌号已登记"));
        assertFalse(car.isFinishing());
        type(car, R.id.edit_car_no, "冀R3M8X6");
        commit.performClick();
        assertTrue(host.until(car::isFinishing, WAIT));
    }

    @Test
    public void addCarChecksItsFieldsAndTheDrivenVehicleCannotBeDeleted() {
        Activity driver = driverHome();
        driver.findViewById(R.id.tv_msg_car).performClick();
        Activity list = host.follow();
        assertTrue(host.until(() -> find(list, "京A12345") != null, WAIT));
        // The delete button in the driven vehicle's row still asks first; the refusal only comes
        // after confirming.
        tap(row(list, "京A12345"), R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(toastSays("该车辆正在使用中，请先更换车辆"));
        // The driven vehicle stays in the list after the refused delete.
        assertNotNull(find(list, "京A12345"));

        list.findViewById(R.id.tv_add_car).performClick();
        Activity add = host.follow();
        View commit = add.findViewById(R.id.tv_commit);
        commit.performClick();
        // The add screen checks its fields in this order: photo, plate, code, model, colour,
        // owner.
        assertEquals("请添加车辆图片", ShadowToast.getTextOfLatestToast());
        pickPhoto(add, R.id.iv_reload_card);
        commit.performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_no, "京D8Q2L7");
        commit.performClick();
        assertEquals("请输入车辆识别代码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_code, "LSGPC52U5AF123");
        commit.performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        chooseModel(add, R.id.tv_type, "比亚迪秦");
        commit.performClick();
        assertEquals("请输入颜色", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_color, "灰色");
        commit.performClick();
        assertEquals("请输入车辆所属人", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_name, "张晓明");
        commit.performClick();
        // The code typed above has 14 characters, so it passes the empty-field check but is
        // refused on submit for not being 17, and the screen stays open.
        assertTrue(toastSays("车辆识别代码应为17位字母或数字"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void licenceDatesAreChecked() {
        Activity driver = driverHome();
        driver.findViewById(R.id.tv_msg_driver).performClick();
        Activity licence = host.follow();
        // Waits for the stored dates to load so the rejected picks below are checked against
        // loaded values.
        assertTrue(host.until(() -> text(licence, R.id.tv_lztime).length() > 0, WAIT));
        licence.findViewById(R.id.tv_lztime).performClick();
        pickDate(year() + 1, 1, 1);
        assertEquals("初次领证日期不能大于当前时间", ShadowToast.getTextOfLatestToast());
        licence.findViewById(R.id.tv_yxtime).performClick();
        pickDate(year() - 1, 1, 1);
        assertEquals("驾驶证有效期不能小于当前时间", ShadowToast.getTextOfLatestToast());
        // The rejected future first-licence date leaves the stored 2014-08-20 in place.
        assertEquals("2014-08-20", text(licence, R.id.tv_lztime));
        type(licence, R.id.et_card_no, "");
        licence.findViewById(R.id.tv_commit).performClick();
        // An emptied licence number is caught before anything is stored, and the screen stays
        // open.
        assertEquals("请输入驾驶证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(licence.isFinishing());
    }

    // ---- steps ----

    /** Home → 认证车主 → BaseMsgActivity with every field filled; returns it. */
    private BaseMsgActivity fillBaseMsg(HomeActivity home, String name, String idNumber) {
        // Waits for the certify icon, which shows only for a user not yet certified.
        assertTrue(host.until(() -> home.findViewById(R.id.iv_checked_rzcz).getVisibility() == View.VISIBLE, WAIT));
        home.findViewById(R.id.iv_checked_rzcz).performClick();
        Activity screen = host.follow();
        assertTrue(screen instanceof BaseMsgActivity);
        BaseMsgActivity base = (BaseMsgActivity) screen;
        // The loading dialogs of the base screen must be closed first, or pickPhoto would take
        // them for its own.
        settle(base);
        for (int id : new int[]{R.id.ll_header, R.id.iv_car_positive, R.id.iv_car_back, R.id.iv_driver_car}) {
            pickPhoto(base, id);
        }
        base.findViewById(R.id.rl_update_sex).performClick();
        // Row 0 of the sex wheel; row 4 of the education wheel is 本科, which the check after it
        // confirms.
        confirmWheel(0);
        base.findViewById(R.id.rl_update_education).performClick();
        confirmWheel(4);
        assertEquals("本科", text(base, R.id.tv_education));
        base.findViewById(R.id.rl_update_city).performClick();
        // Columns 0, 0 and 2 give 北京市北京市朝阳区.
        pickOptions(0, 0, 2);
        assertEquals("北京市北京市朝阳区", text(base, R.id.tv_city));
        type(base, R.id.edit_name, name);
        type(base, R.id.edit_car_id, idNumber);
        base.findViewById(R.id.edit_driver_car).performClick();
        // Ten years ahead keeps the ID validity past today, as the base screen requires.
        pickDate(year() + 10, 3, 7);
        return base;
    }

    /** Every photo, the licence and the car typed on CarMsgActivity. */
    private void fillCarMsg(CarMsgActivity car, String name, String plate) {
        // All five photo slots of the vehicle screen are filled before any text.
        for (int id : new int[]{R.id.iv_driver_card, R.id.iv_driver_card1, R.id.iv_reload_card, R.id.iv_reload_card1, R.id.iv_car}) {
            pickPhoto(car, id);
        }
        type(car, R.id.edit_name, name);
        type(car, R.id.edit_driver_car, "C1");
        car.findViewById(R.id.tv_term_validity).performClick();
        // Validity six years ahead and first licence eight years back, so both date checks pass in
        // any year.
        pickDate(year() + 6, 5, 18);
        car.findViewById(R.id.tv_start_time).performClick();
        pickDate(year() - 8, 5, 18);
        type(car, R.id.edit_car_no, plate);
        type(car, R.id.edit_car_code, "LVHRU1846K5012345");
        chooseModel(car, R.id.tv_car_model, "丰田卡罗拉");
        type(car, R.id.edit_color, "白色");
        type(car, R.id.edit_car_ascription, name);
    }

    /** The seeded driver (13800000000) on the driver home. */
    private Activity driverHome() {
        // Same path as the switching test: seeded number, driver icon, driver home.
        HomeActivity home = signIn("13800000000");
        assertTrue(host.until(() -> home.findViewById(R.id.iv_checked_drive).getVisibility() == View.VISIBLE, WAIT));
        home.findViewById(R.id.iv_checked_drive).performClick();
        Activity driver = host.await(WAIT);
        assertTrue(driver instanceof MainAcitivty);
        // 我的 keeps the driver record on the user, which the vehicle screens read.
        assertTrue(host.until(() -> ((LoginModel) X.user().getUserInfo()).getFreeInfo() != null, WAIT));
        return driver;
    }

    /** Starts the app again from its launcher, as the user would; returns the home it opens. */
    private Activity relaunch() {
        // launch starts the app from its launcher; the first activity awaited is passed over, and
        // the one after it is the screen the start ends on.
        host.launch();
        Activity login = host.await(WAIT);
        assertNotNull(login);
        Activity next = host.await(WAIT);
        assertNotNull(next);
        return next;
    }

    /** Leaves the screen and opens it again, as the user does to see it reloaded. */
    private Activity reopen(Activity screen) {
        // The old instance is finished and a new one built from its intent; callers must use the
        // returned activity from then on.
        screen.finish();
        return host.open(screen.getIntent());
    }

    /**
     * Taps the view, answers the system picker with a photo, and waits until the upload and what
     * follows it (the recognition, which fails here) are done: their loading dialogs closed.
     */
    private void pickPhoto(Activity screen, int id) {
        // Camera and storage are granted beforehand, so the click leads to the picker and not a
        // permission request.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Counts taken before the click, so the wait below only counts uploads and dialogs that
        // this pick caused.
        int uploads = serverLines("POST /app/file/upload");
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(id).performClick();
        // A short idle lets the click's handler start the picker before the shadow is queried.
        host.idle(50);
        ShadowActivity shadow = shadowOf(screen);
        // The picker was started for a result; its intent is the one the reply below must answer,
        // and it must ask for content.
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // Also drains the same start from the plain started-activity queue, so it is not left
        // behind there.
        shadow.getNextStartedActivity();
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(PHOTO).getAbsoluteFile())));
        // Done means a new upload line in the log, at least one new dialog, and none of the
        // dialogs shown since the click still showing; with 3 dialogs before and 5 after, only the
        // last two are checked.
        assertTrue(host.until(() -> serverLines("POST /app/file/upload") > uploads
                && ShadowDialog.getShownDialogs().size() > dialogs && ShadowDialog.getShownDialogs()
                .subList(dialogs, ShadowDialog.getShownDialogs().size()).stream().noneMatch(Dialog::isShowing), WAIT));
    }

    /** Opens the car models for a result, taps the model and goes back with the choice. */
    private void chooseModel(Activity screen, int id, String model) {
        // The model field opens the brand and model list for a result.
        screen.findViewById(id).performClick();
        Activity models = host.follow();
        assertTrue(models instanceof BrandModelActivity);
        android.support.v7.widget.RecyclerView list = models.findViewById(R.id.recyclerView);
        // Scrolls down the list, as the user does, until the model shows.
        assertTrue(host.until(() -> {
            if (find(models, model) != null) {
                return true;
            }
            list.scrollBy(0, 300);
            return false;
        }, WAIT));
        tap(find(models, model));
        // Tapping a model finishes the list, and host.back must land on the calling screen, now
        // showing that model.
        assertTrue(models.isFinishing());
        assertSame(screen, host.back()); // back on the screen, with the model chosen
        assertEquals(model, text(screen, id));
    }

    /** Confirms the wheel dialog on show with its given row. */
    private void confirmWheel(int row) {
        // Acts on the dialog opened last; the wheel is set to the row and then confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView<?> wheel = dialog.findViewById(R.id.wv1);
        wheel.setSelectedItemPosition(row);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** Sets the columns of the date picker on show and confirms. */
    private void pickDate(int year, int month, int day) {
        // The date picker's columns are year, month and day, set in that order.
        pickOptions(year, month, day);
    }

    /** Sets the columns of the picker on show, in order, and taps 确定. */
    private void pickOptions(int... values) {
        // Works on the latest dialog, which must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<NumberPicker> columns = new ArrayList<>();
        // The columns are found in view-tree order; collect does not descend into a NumberPicker,
        // so its inner views stay out of the list.
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, columns);
        for (int i = 0; i < values.length; i++) {
            columns.get(i).setValue(values[i]);
            // Tell the linked columns, as a scroll would.
            NumberPicker.OnValueChangeListener linked = shadowOf(columns.get(i)).getOnValueChangeListener();
            if (linked != null) {
                linked.onValueChange(columns.get(i), 0, values[i]);
            }
        }
        // The confirm button is found by its 确定 label, then a short idle lets the result reach the
        // screen.
        tap(find(dialog.getWindow().getDecorView(), "确定"));
        host.idle(50);
    }

    /** Waits until the screen's first loads are done: no loading dialog left open. */
    private void settle(Activity screen) {
        // Checks every dialog shown so far, not only those of this screen.
        assertTrue(host.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), WAIT));
    }

    private static int serverLines(String prefix) {
        try {
            // Counts lines of the server's request log under target that begin with the prefix; an
            // unreadable or absent file counts as 0.
            return (int) Files.readAllLines(new File("target/stub-server.log").toPath(), StandardCharsets.UTF_8)
                    .stream().filter(l -> l.startsWith(prefix)).count();
        } catch (IOException e) {
            return 0;
        }
    }

    private static String text(Activity screen, int id) {
        // The view must be a TextView; its text is returned as a plain string.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static TextView find(Activity screen, String text) {
        // Searches the whole window, dialogs excluded, as they have windows of their own.
        return find(screen.getWindow().getDecorView(), text);
    }

    private static TextView find(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collect(root, TextView.class, all);
        // Returns the first visible TextView, in depth-first order, whose text equals the argument
        // exactly; null if none matches.
        return all.stream().filter(v -> v.isShown() && text.equals(v.getText().toString())).findFirst().orElse(null);
    }

    /** The list row that shows the text. */
    private static View row(Activity screen, String text) {
        View v = find(screen, text);
        // Climbs from the text to the direct child of the RecyclerView, which is the whole list
        // row.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void tap(View row, int id) {
        // The id is looked up inside the row, so the same button in other rows is not hit.
        row.findViewById(id).performClick();
    }

    private static void tap(View v) {
        // A list row takes the tap on itself or on an enclosing row.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // Pre-order: a view is added before its children, which sets the order find and
        // pickOptions rely on.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
