/*
 * Drives the login screen through its phone and SMS-code checks. One test requests a code and
 * first sends a code that must differ from it, expecting a refusal with no user stored. It then
 * sends the printed code and expects the home screen, the stored phone, a bearer token and the
 * login flag. The other test checks three input toasts in turn: missing phone, malformed phone and
 * missing code.
 */
package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvatra.mvpframework.X;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.jaltarix.networkcarcustomerandroid.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Signing in by phone and the SMS code that the backend prints.
 */
public class SignInTest extends AppTest {

    @Test
    public void printedCodeSignsInAfterAWrongOneIsRefused() {
        LoginActivity login = openLogin();
        String phone = "13912340001";
        type(login, R.id.edit_phone, phone);
        String code = requestCode(login, phone);

        // Picks a wrong code that can never equal the printed one: if the printed code is 000000
        // the test sends 111111, otherwise it sends 000000.
        type(login, R.id.pasword, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(toastSays("验证码错误"));
        assertEquals(null, X.user().getUserInfo());

        type(login, R.id.pasword, code);
        login.findViewById(R.id.btn_login).performClick();
        // Sign-in completes asynchronously, so the home screen is awaited for up to ten seconds.
        Activity home = host.await(Duration.ofSeconds(10));
        assertTrue(home instanceof HomeActivity);
        assertEquals(phone, X.user().getUserInfo().getPhone());
        assertTrue(X.prefer().getString("authorization").startsWith("Bearer "));
        assertTrue(X.prefer().getBoolean("isLogin", false));
    }

    @Test
    public void codeRequestAndLoginCheckTheirInput() {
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
