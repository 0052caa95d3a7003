/*
 * Drives the personal-center screens by tapping real views after signing in, then checks what the
 * screens show and what the backend or local storage holds afterwards. Each test signs in through
 * signIn with its own phone number, 13911500001 to 13911500010, so no two tests share an account.
 * Screens are opened with open and brought back with back, and asynchronous results are awaited
 * with host.until. The helpers at the end read contact-list rows and view text, answer the image
 * picker, dial the hotline, and call the backend directly over HTTP to confirm state on the server
 * side.
 */
package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.MD5;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.jaltarix.center_module.ui.activity.add_contacts.AddContactsActivity;
import com.jaltarix.center_module.ui.activity.changePhone.ChangePhoneActivity;
import com.jaltarix.center_module.ui.activity.contactUs.ContactUsActivity;
import com.jaltarix.center_module.ui.activity.contacts_list.ContactsListActivity;
import com.jaltarix.center_module.ui.activity.feedback.FeedbackActivity;
import com.jaltarix.center_module.ui.activity.safety_center.SafetyCenterActivity;
import com.jaltarix.center_module.ui.activity.setting.SettingActivity;
import com.jaltarix.center_module.ui.activity.update_msg.UpdateMsgActivity;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.jaltarix.networkcarcustomerandroid.ui.login.LoginActivity;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.ServerProcess;

/**
 * The personal center: log out, contact us, profile, phone, feedback, cache, emergency contacts,
 * privacy numbers; then the rules they rest on.
 */
public class CenterTest extends AppTest {
    /**
     * Limit shared by most waits here for a screen change or a network reply. The one-second pause
     * and the sixty-second countdown use their own values.
     */
    private static final Duration WAIT = Duration.ofSeconds(10);

    // ---- one test per job ----

    @Test
    public void logOutEndsTheSessionAndClearsTheStoredUser() throws IOException {
        HomeActivity home = signIn("13911500001");
        // Read before logging out, because afterwards getUserInfo returns null, and the id and
        // token are still needed for the direct backend call at the end.
        LoginModel me = X.user().getUserInfo();
        Activity setting = open(home, R.id.tv_set, SettingActivity.class);
        setting.findViewById(R.id.tv_login_out).performClick();
        // Logging out goes through a confirmation dialog, and only its confirm button ends the
        // session.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // host.await yields the next activity started, so this must be the login screen that the
        // logout launched.
        assertTrue(host.await(WAIT) instanceof LoginActivity);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertNull(X.user().getUserInfo());
        assertFalse(X.prefer().getBoolean("isLogin", false));
        assertTrue(setting.isFinishing());
        // the backend ended the session: the old token no longer reads the profile
        assertTrue(post("app/shuttlebus/GetUser", "userId=" + me.getId(), me.getToken()).contains("\"code\":401"));
    }

    @Test
    public void contactUsShowsTheHotlineAndSavesTheQrCode() throws IOException {
        Activity setting = open(signIn("13911500002"), R.id.tv_set, SettingActivity.class);
        Activity contact = open(setting, R.id.tv_contact, ContactUsActivity.class);
        // The hotline number arrives asynchronously, so the test polls for it instead of reading
        // the view once.
        assertTrue(host.until(() -> "400-820-6688".equals(text(contact, R.id.tv_phone)), WAIT));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has its storage
        contact.findViewById(R.id.iv_qrCode).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith can be called before any
        // toast has shown.
        assertTrue(host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到:"), WAIT));
        String url = "http://127.0.0.1:" + ServerProcess.PORT + "/files/qrcode.png";
        // The expected file sits in the public DCIM folder and is named by the MD5 of the download
        // address plus ".png". The next assertion therefore pins both the folder and the naming.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), MD5.md5(url) + ".png");
        assertEquals("已保存到:" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // Byte-for-byte comparison with the file the server serves, which proves that the saved
        // image is the downloaded one.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/files/qrcode.png")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void editProfileChangesNameSexAndAvatarAndTheDrawerShowsThem() throws IOException {
        HomeActivity home = signIn("13911500003");
        Activity edit = open(home, R.id.img_head, UpdateMsgActivity.class);
        // The nickname shown before any edit, as the backend set it up for this account.
        assertEquals("用户0003", text(edit, R.id.tv_nickname));
        // A condition that is never true makes host.until run to its limit, so this is a fixed
        // one-second pause.
        host.until(() -> false, Duration.ofSeconds(1)); // the screen's own profile request comes back first

        // Tapping the edit control puts the nickname field into editing before it can take new
        // text.
        edit.findViewById(R.id.tv_update_nickname).performClick();
        EditText nickname = edit.findViewById(R.id.tv_nickname);
        nickname.setText("小周");
        EditorInfo keyboard = new EditorInfo(); // what the field tells the keyboard
        nickname.onCreateInputConnection(keyboard);
        // Masking imeOptions with IME_MASK_ACTION gives the action the field declared to the
        // keyboard. Sending that action acts as pressing the keyboard's action key, which submits
        // the name.
        nickname.onEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        assertTrue(host.until(() -> "小周".equals(X.user().getUserInfo().getName()), WAIT));
        assertEquals(1, X.user().getUserInfo().getSex()); // editing the name alone keeps him male

        edit.findViewById(R.id.rl_update_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        ((WheelView<?>) sex.findViewById(R.id.wv1)).setSelectedItemPosition(1);
        sex.findViewById(R.id.tv_confirm).performClick();
        assertTrue(host.until(() -> "女".equals(text(edit, R.id.tv_sex)), WAIT));

        byte[] picture = Files.readAllBytes(Path.of("stubs/server/files/avatar_10001.png"));
        String url = pickAvatar(edit, picture);
        assertTrue(url, url.startsWith("http://127.0.0.1:" + ServerProcess.PORT + "/app/file/show?name="));
        // Downloading the new address and comparing bytes shows that the upload round-tripped
        // unchanged.
        assertArrayEquals(picture, get(url));

        // Restarting and resuming home lets it reload the profile, which is how the drawer picks
        // up the edits.
        back(home);
        assertTrue(host.until(() -> "小周".equals(text(home, R.id.tv_name)), WAIT));
        LoginModel fromServer = X.user().getUserInfo();
        assertEquals(2, fromServer.getSex());
        // The stored avatar address must equal the one the edit screen ended up with.
        assertEquals(url, fromServer.getHeardImg());
    }

    @Test
    public void changePhoneWithTheCodeSentToTheNewNumber() {
        HomeActivity home = signIn("13911500004");
        Activity setting = open(home, R.id.tv_set, SettingActivity.class);
        Activity change = open(setting, R.id.tv_update_phone, ChangePhoneActivity.class);
        // The current number is filled in for the signed-in account, here 13911500004.
        assertEquals("13911500004", text(change, R.id.edit_oldPhone));
        type(change, R.id.edit_newPhone, "13911500014");
        // Uses the local requestCode, which takes the button id, because this screen's code button
        // is tv_getcode rather than tv_get_code.
        String code = requestCode(change, "13911500014", R.id.tv_getcode);
        // Once a code is sent, the button shows a countdown ending in "s重新获取" and stays disabled
        // until it runs out.
        assertTrue(text(change, R.id.tv_getcode).endsWith("s重新获取"));
        assertFalse(change.findViewById(R.id.tv_getcode).isEnabled());
        type(change, R.id.edit_newPwd2, code);
        change.findViewById(R.id.bt_Ok).performClick();
        // The screen finishing is the sign that the change was accepted.
        assertTrue(host.until(change::isFinishing, WAIT));

        back(home);
        // The stored phone only changes once home has resumed and reloaded the profile.
        assertTrue(host.until(() -> "13911500014".equals(X.user().getUserInfo().getPhone()), WAIT));
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        Activity setting = open(signIn("13911500005"), R.id.tv_set, SettingActivity.class);
        Activity feedback = open(setting, R.id.tv_feedback, FeedbackActivity.class);
        View submit = feedback.findViewById(R.id.bt_Ok);
        // Submit stays disabled while the message is empty and follows the text as it is typed or
        // cleared.
        assertFalse(submit.isEnabled());
        type(feedback, R.id.edit_msg, "司机很准时");
        assertTrue(submit.isEnabled());
        type(feedback, R.id.edit_msg, "");
        assertFalse(submit.isEnabled());

        // A 501-character message gets the failure toast and the screen stays open.
        type(feedback, R.id.edit_msg, "x".repeat(501));
        submit.performClick();
        assertTrue(toastSays("提交失败"));
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.edit_msg, "希望增加夜间班次");
        submit.performClick();
        // A normal message is accepted, and the screen closes itself.
        assertTrue(host.until(feedback::isFinishing, WAIT));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws IOException {
        HomeActivity home = signIn("13911500006");
        File junk = new File(home.getCacheDir(), "junk/old.bin");
        junk.getParentFile().mkdirs();
        // 200,000 bytes is enough for the cache-size label to be given in kB.
        Files.write(junk.toPath(), new byte[200_000]);
        Activity setting = open(home, R.id.tv_set, SettingActivity.class);
        // The size label is computed after the screen opens, so the test waits for it.
        assertTrue(host.until(() -> text(setting, R.id.tv_clear).endsWith("kB"), WAIT));

        setting.findViewById(R.id.ll_clear).performClick();
        assertTrue(toastSays("清理完成"));
        assertFalse(junk.exists());
        // Only the contents are removed, and the cache folder itself must still exist.
        assertTrue(home.getCacheDir().isDirectory());
        // The expected zero label comes from the same Formatter, so the comparison holds whatever
        // unit text the locale produces.
        assertTrue(host.until(() -> Formatter.formatFileSize(setting, 0).equals(text(setting, R.id.tv_clear)), WAIT));
    }

    @Test
    public void emergencyContactIsAddedEditedAndRemoved() {
        HomeActivity home = signIn("13911500007");
        Activity safety = open(home, R.id.tv_safety, SafetyCenterActivity.class);
        Activity list = open(safety, R.id.ll_add, ContactsListActivity.class);
        // A fresh account starts with no emergency contacts.
        assertTrue(host.until(() -> rows(list).isEmpty(), WAIT));

        Activity add = open(list, R.id.tv_add, AddContactsActivity.class);
        // On the add screen the selector starts selected. The tap below turns it off, and the edit
        // screen later shows that the off state was saved.
        assertTrue(add.findViewById(R.id.iv_selector).isSelected());
        type(add, R.id.edit_name, "周母");
        type(add, R.id.edit_mobile, "13922223333");
        add.findViewById(R.id.iv_selector).performClick();
        add.findViewById(R.id.tv_add).performClick();
        assertTrue(host.until(add::isFinishing, WAIT));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        back(list);
        // Each row's text is the phone, two full-width spaces, and then the name.
        assertTrue(host.until(() -> rows(list).equals(List.of("13922223333　　周母")), WAIT));

        row(list, 0).findViewById(R.id.iv_update).performClick();
        // host.follow returns the screen that the row's edit icon started.
        Activity edit = host.follow();
        assertEquals("编辑紧急联系人", text(edit, R.id.tv_title));
        assertEquals("周母", text(edit, R.id.edit_name));
        assertFalse(edit.findViewById(R.id.iv_selector).isSelected());
        type(edit, R.id.edit_name, "妈妈");
        edit.findViewById(R.id.tv_add).performClick();
        assertTrue(host.until(edit::isFinishing, WAIT));
        back(list);
        assertTrue(host.until(() -> rows(list).equals(List.of("13922223333　　妈妈")), WAIT));

        row(list, 0).findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting asks first, and the contact is only removed after confirm.
        assertEquals("您确定要删除该联系人吗？", text(confirm.findViewById(R.id.tv_content)));
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertTrue(host.until(() -> rows(list).isEmpty(), WAIT));
        // Resuming the list reloads it from the backend. After the extra second, an empty list
        // shows the deletion persisted and was not just hidden on screen.
        back(list);
        host.idle(1000);
        assertTrue(rows(list).isEmpty());
    }

    @Test
    public void privacyOnCallsTheHotlineThroughAVirtualNumberAndOffDialsItDirectly() {
        HomeActivity home = signIn("13911500008");
        // With CALL_PHONE granted, dialing starts the call activity instead of asking for
        // permission.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity safety = open(home, R.id.tv_safety, SafetyCenterActivity.class);
        View privacy = safety.findViewById(R.id.iv_selector);
        assertFalse(privacy.isSelected());
        privacy.performClick();
        assertTrue(host.until(privacy::isSelected, WAIT));
        // The safety screen is closed and home is resumed so home reloads the profile, including
        // the privacy status.
        safety.finish();
        back(home);
        // "1" is the stored status after privacy was switched on.
        assertTrue(host.until(() -> "1".equals(X.user().getUserInfo().getPrivacyStatus()), WAIT));

        Activity setting = open(home, R.id.tv_set, SettingActivity.class);
        Activity contact = open(setting, R.id.tv_contact, ContactUsActivity.class);
        String virtual = dial(contact);
        // With privacy on, the app is asked to call "tel:170" followed by eight more digits
        // instead of the hotline.
        assertTrue(virtual, virtual.matches("tel:170\\d{8}"));

        // Both screens are closed so the next opening starts again from home.
        contact.finish();
        setting.finish();
        safety = open(home, R.id.tv_safety, SafetyCenterActivity.class);
        View off = safety.findViewById(R.id.iv_selector);
        // The switch reopens in the on state that the backend keeps.
        assertTrue(off.isSelected());
        off.performClick();
        assertTrue(host.until(() -> !off.isSelected(), WAIT));
        contact = open(open(home, R.id.tv_set, SettingActivity.class), R.id.tv_contact, ContactUsActivity.class);
        // With privacy off, the hotline is dialed directly, without its dashes.
        assertEquals("tel:4008206688", dial(contact));
    }

    // ---- the rules ----

    @Test
    public void changePhoneChecksItsFieldsAndTheCode() {
        Activity setting = open(signIn("13911500009"), R.id.tv_set, SettingActivity.class);
        Activity change = open(setting, R.id.tv_update_phone, ChangePhoneActivity.class);
        View ok = change.findViewById(R.id.bt_Ok), getCode = change.findViewById(R.id.tv_getcode);
        // The confirm button stays disabled until the code field has text, as the check after
        // typing "000000" shows.
        assertFalse(ok.isEnabled());

        getCode.performClick();
        // Asking for a code with an empty new number only shows a toast, and nothing is sent.
        assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
        // An 11-digit number that begins with 12 fails the format check.
        type(change, R.id.edit_newPhone, "12911500019");
        getCode.performClick();
        assertEquals("新手机号输入格式错误", ShadowToast.getTextOfLatestToast());
        // a number that already has an account gets no code
        type(change, R.id.edit_newPhone, "13800000000");
        getCode.performClick();
        assertTrue(toastSays("该手机号已被注册"));

        type(change, R.id.edit_newPwd2, "000000");
        assertTrue(ok.isEnabled());
        // The current number is checked only on submit. Here it has ten digits and is refused
        // before the new number is looked at.
        type(change, R.id.edit_oldPhone, "1391150000");
        ok.performClick();
        assertEquals("当前手机号输入格式错误", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_oldPhone, "13911500009");
        type(change, R.id.edit_newPhone, "1391150001");
        ok.performClick();
        assertEquals("新手机号输入格式错误", ShadowToast.getTextOfLatestToast());

        // a wrong code is refused and the number stays
        type(change, R.id.edit_newPhone, "13911500019");
        String code = requestCode(change, "13911500019", R.id.tv_getcode);
        // Picks a six-digit code that surely differs from the real one, so the refusal comes from
        // the backend.
        type(change, R.id.edit_newPwd2, code.equals("000000") ? "111111" : "000000");
        ok.performClick();
        assertTrue(toastSays("修改失败"));
        assertFalse(change.isFinishing());
        // A refused change leaves the stored number as it was.
        assertEquals("13911500009", X.user().getUserInfo().getPhone());

        // a new code can be asked for once the 60 s have run out
        assertFalse(getCode.isEnabled());
        // Sixty seconds of idle time runs the countdown to its end, which enables the button
        // again.
        host.idle(60_000);
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取验证码", text(change, R.id.tv_getcode));
    }

    @Test
    public void contactChecksOnTheScreenAndOnTheBackend() {
        Activity safety = open(signIn("13911500010"), R.id.tv_safety, SafetyCenterActivity.class);
        Activity list = open(safety, R.id.ll_add, ContactsListActivity.class);
        Activity add = open(list, R.id.tv_add, AddContactsActivity.class);
        View submit = add.findViewById(R.id.tv_add);

        // The checks run in a fixed order: the phone first, then the name, then the phone format.
        submit.performClick();
        assertEquals("请输入紧急联系人电话", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_mobile, "13922224444");
        submit.performClick();
        assertEquals("请输入紧急联系人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_name, "老王");
        type(add, R.id.edit_mobile, "1392222444");
        submit.performClick();
        assertEquals("您输入的手机号码格式不符合，请重输", ShadowToast.getTextOfLatestToast());
        // A badly formatted number is cleared from the field as well as refused.
        assertEquals("", text(add, R.id.edit_mobile));

        // the backend: not one's own number, each number once, at most three
        type(add, R.id.edit_mobile, "13911500010");
        submit.performClick();
        assertTrue(toastSays("不能添加自己为紧急联系人"));
        // A successful add closes the add screen, so each round reopens it from the list and types
        // the name again.
        for (String phone : new String[]{"13922224441", "13922224442", "13922224443"}) {
            type(add, R.id.edit_mobile, phone);
            add.findViewById(R.id.tv_add).performClick();
            assertTrue(host.until(add::isFinishing, WAIT));
            add = open(list, R.id.tv_add, AddContactsActivity.class);
            type(add, R.id.edit_name, "老王");
        }
        // The number was added in the first round, so the backend refuses it as a duplicate.
        type(add, R.id.edit_mobile, "13922224441");
        add.findViewById(R.id.tv_add).performClick();
        assertTrue(toastSays("该联系人已添加"));
        type(add, R.id.edit_mobile, "13922224444");
        add.findViewById(R.id.tv_add).performClick();
        // A fourth, new number is refused because three contacts are already stored.
        assertTrue(toastSays("最多添加3位紧急联系人"));
        assertFalse(add.isFinishing());
    }

    // ---- helpers ----
    /** The device's back stack: the screen beneath comes to the front again. */
    private String requestCode(Activity screen, String phone, int button) {
        // Codes printed before the tap are counted first, so the new code is the one at index
        // sent. For example, with two codes already printed, sent is 2 and get(2) returns the new
        // one.
        int sent = ServerProcess.codes(phone).size();
        screen.findViewById(button).performClick();
        assertTrue(host.until(() -> ServerProcess.codes(phone).size() > sent, WAIT));
        // Gives the screen a moment to handle the reply before the caller reads its button.
        host.idle(100);
        return ServerProcess.codes(phone).get(sent);
    }

    /**
     * Taps the avatar, answers the system picker with the picture (a file in the app's cache, as a
     * gallery would hand it over) and returns the address the avatar then has.
     */
    private String pickAvatar(Activity edit, byte[] picture) throws IOException {
        // The picture is written into the app's own cache, and its file URI is what the picker
        // hands back.
        File picked = new File(edit.getCacheDir(), "gallery/me.png");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), picture);
        // The permissions are granted up front, so tapping the avatar goes straight to the picker
        // without prompts.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The current address is kept so the wait below can tell when the upload has replaced it.
        // String.valueOf there copes with a null address.
        String before = X.user().getUserInfo().getHeardImg();
        edit.findViewById(R.id.iv_header).performClick();
        host.idle(100);
        // The picker request is the next activity that was started, and its action and type are
        // checked before answering it.
        Intent pick = shadowOf(edit.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The result is delivered directly to the screen, as if the picker had returned the chosen
        // file.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(host.until(() -> !String.valueOf(before).equals(X.user().getUserInfo().getHeardImg()), WAIT));
        return X.user().getUserInfo().getHeardImg();
    }

    /** Taps the hotline, confirms, and returns the number the phone app was asked to call. */
    private String dial(Activity contact) {
        // The hotline must be loaded before the tap, or there is nothing to dial.
        assertTrue(host.until(() -> text(contact, R.id.tv_phone).length() > 0, WAIT));
        // Drains earlier started intents, so the next one read is the call this tap causes.
        while (shadowOf(contact.getApplication()).getNextStartedActivity() != null) { }
        contact.findViewById(R.id.tv_phone).performClick();
        host.idle(100);
        // Dialing asks for confirmation first, and the call is only started after confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent[] call = new Intent[1];
        // A one-slot array lets the lambda hand the found intent back out of the polling loop.
        assertTrue(host.until(() -> (call[0] = shadowOf(contact.getApplication()).getNextStartedActivity()) != null, WAIT));
        return call[0].getData().toString();
    }

    private List<String> rows(Activity list) {
        // Reads the inner RecyclerView held by the XRecyclerView.
        RecyclerView rv = ((XRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        List<String> rows = new ArrayList<>();
        // Only rows currently attached are read. Children without a tv_mobile view are skipped, so
        // an empty list returns an empty result.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView mobile = rv.getChildAt(i).findViewById(R.id.tv_mobile);
            if (mobile != null) {
                rows.add(mobile.getText().toString());
            }
        }
        return rows;
    }

    private View row(Activity list, int index) {
        RecyclerView rv = ((XRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
        // The row at the index must be laid out, since a missing view holder makes itemView fail
        // with a NullPointerException.
        return rv.findViewHolderForAdapterPosition(index).itemView;
    }

    private static String text(Activity screen, int id) {
        // Expects the view to be a TextView or one of its subclasses such as EditText.
        return text(screen.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String post(String path, String form, String token) throws IOException {
        // Talks to the local backend directly on ServerProcess.PORT, bypassing the app, to check
        // server-side state.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ServerProcess.PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The token goes in the authorization header, just as the app sends it.
        c.setRequestProperty("authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for error statuses. The logout check therefore relies on 401 being
        // reported inside the reply body under a successful HTTP status.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Anything but 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
