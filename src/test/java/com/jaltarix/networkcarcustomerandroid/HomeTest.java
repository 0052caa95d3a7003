/*
 * Exercises the signed-in passenger home. Each test signs in with a phone number, clicks views,
 * and then checks the activities, toasts, dialogs and started intents that result. Asynchronous
 * results are checked through host.until with a ten-second limit, and host.follow hands back the
 * activity that a click opened.
 */
package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaltarix.center_module.ui.activity.service_rule.ServiceRuleActivity;
import com.jaltarix.center_module.ui.activity.user_guide.UserGuideActivity;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The passenger home with its drawer and tabs; platform texts; calling customer service.
 */
public class HomeTest extends AppTest {

    private TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void homeShowsTheUserTheHotlineAndFourTabs() {
        HomeActivity home = signIn("13800000000");
        // The name and the hotline arrive after sign-in, so each is polled for up to ten seconds
        // instead of being read once.
        assertTrue(host.until(() -> "张晓明".equals(text(home, R.id.tv_name).getText().toString()), Duration.ofSeconds(10)));
        assertTrue(host.until(() -> "400-820-6688".equals(text(home, R.id.tv_call).getText().toString()), Duration.ofSeconds(10)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_wallet).getVisibility());
        // The pager adapter must report exactly four pages, one per tab.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        host.shoot();

        // The first back press only shows the exit-hint toast and keeps the activity alive; the
        // second press within the test finishes it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出约车出行", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerOpensTheUserGuideAndServiceRuleTexts() {
        HomeActivity home = signIn("13912340011");
        home.findViewById(R.id.tv_user_guide).performClick();
        Activity guide = host.follow();
        assertTrue(guide instanceof UserGuideActivity);
        WebView content = guide.findViewById(R.id.tv_content);
        // The guide text reaches the WebView through loadDataWithBaseURL, which the shadow
        // records. A non-null record marks the load, and its data must then be non-empty.
        assertTrue(host.until(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null, Duration.ofSeconds(10)));
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.length() > 0);
        assertEquals("用户指南", text(guide, R.id.tv_title).getText().toString());

        guide.finish();
        home.findViewById(R.id.tv_service_rule).performClick();
        Activity rules = host.follow();
        assertTrue(rules instanceof ServiceRuleActivity);
        // The reservation notice under the service rules opens in UserGuideActivity again, told
        // apart only by its title.
        rules.findViewById(R.id.tv_reserve).performClick();
        Activity notice = host.follow();
        assertTrue(notice instanceof UserGuideActivity);
        assertEquals("预定须知", text(notice, R.id.tv_title).getText().toString());
    }

    @Test
    public void drawerPhoneDialsTheHotlineThroughAPrivacyNumber() {
        HomeActivity home = signIn("13800000000");
        assertTrue(host.until(() -> text(home, R.id.tv_call).getText().length() > 0, Duration.ofSeconds(10)));
        // CALL_PHONE is granted before the click, so the call path does not stop at a permission
        // request.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.findViewById(R.id.tv_call).performClick();
        // Lets the click's work run so the confirm dialog exists when getLatestDialog reads it.
        host.idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();

        // A one-slot array lets the lambda keep the intent it finds, since a lambda cannot assign
        // a local variable.
        Intent[] dial = new Intent[1];
        assertTrue(host.until(() -> (dial[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null, Duration.ofSeconds(10)));
        assertTrue(dial[0].getAction().equals(Intent.ACTION_DIAL) || dial[0].getAction().equals(Intent.ACTION_CALL));
        // Either dial or call is accepted, but the number must be tel: followed by 1 and ten more
        // digits, so the hyphenated hotline shown in tv_call is never dialled as written.
        assertTrue(dial[0].getData().toString().matches("tel:1\\d{10}"));
    }
}
