package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.jaltarix.networkcarcustomerandroid.ui.bindPhone.BindPhoneActivity;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.Duration;

/**
 * A WeChat authorization whose account has no phone leads to binding one, then home.
 */
public class WeChatSignInTest extends AppTest {

    @Test
    public void unboundWeChatAccountBindsAPhoneAndOpensHome() {
        openLogin();
        // What WXEntryActivity posts once WeChat hands back an authorization code: the served SDK
        // accepts only intents signed by the WeChat app, which is not on this host.
        MyEventEntity authorized = new MyEventEntity(100122);
        authorized.setMsg("wx-code-newcomer");
        EventBus.getDefault().post(authorized);

        Activity bind = host.await(Duration.ofSeconds(10));
        assertTrue(bind instanceof BindPhoneActivity);
        String phone = "13912340021";
        type(bind, R.id.edit_phone, phone);
        type(bind, R.id.pasword, requestCode(bind, phone));
        bind.findViewById(R.id.btn_login).performClick();

        Activity home = host.await(Duration.ofSeconds(10));
        assertTrue(home instanceof HomeActivity);
        assertEquals(phone, X.user().getUserInfo().getPhone());
    }
}
