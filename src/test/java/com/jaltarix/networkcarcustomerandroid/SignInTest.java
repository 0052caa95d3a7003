package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.jaltarix.networkcarcustomerandroid.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import host.AppHost;
import host.ServerProcess;

/**
 * J1 and J2: signing in by phone and SMS code, and binding a phone after WeChat, against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final AppHost host = new AppHost(new File("target/test-screens"));

    @Before
    public void startServer() {
        ServerProcess.ensureStarted();
    }

    private LoginActivity openLogin() {
        host.launch();
        Activity login = host.await(Duration.ofSeconds(5));
        assertTrue(login instanceof LoginActivity);
        return (LoginActivity) login;
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String awaitCode(String phone) {
        String[] code = new String[1];
        host.until(() -> (code[0] = ServerProcess.lastCode(phone)) != null, Duration.ofSeconds(10));
        assertNotNull("the server printed no code for " + phone, code[0]);
        return code[0];
    }

    private boolean toastSays(String text) {
        return host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10));
    }

    @Test
    public void phoneAndPrintedCodeSignInAndOpenHome() {
        LoginActivity login = openLogin();
        String phone = "13912340001";
        type(login, R.id.edit_phone, phone);
        login.findViewById(R.id.tv_get_code).performClick();
        String code = awaitCode(phone);

        String wrong = code.equals("000000") ? "111111" : "000000";
        type(login, R.id.pasword, wrong);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(toastSays("验证码错误"));
        assertEquals(null, X.user().getUserInfo());

        type(login, R.id.pasword, code);
        login.findViewById(R.id.btn_login).performClick();
        Activity home = host.await(Duration.ofSeconds(10));
        assertTrue(home instanceof HomeActivity);
        assertEquals(phone, X.user().getUserInfo().getPhone());
        assertTrue(X.prefer().getString("authorization").startsWith("Bearer "));
        assertTrue(X.prefer().getBoolean("isLogin", false));
    }

    @Test
    public void codeRequestChecksThePhone() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_phone, "1391234");
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("手机号输入格式错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_phone, "13912340002");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
