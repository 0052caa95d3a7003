package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.jaltarix.center_module.ui.fragment.my_coupon.not_used.CouponNotUsedFragment;
import com.jaltarix.networkcarcustomerandroid.ui.home.HomeActivity;
import com.jaltarix.networkcarcustomerandroid.ui.login.LoginActivity;
import com.jaltarix.res_image.java_bean.MyCouponModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import host.AppHost;
import host.ServerProcess;

/**
 * Runs the app from its launcher against the stand-in backend, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final AppHost host = new AppHost(new File("target/test-screens"));

    @Before
    public void startServer() {
        ServerProcess.ensureStarted();
    }

    @After
    public void closeApp() {
        host.finishAll();
    }

    protected LoginActivity openLogin() {
        host.launch();
        Activity login = host.await(Duration.ofSeconds(5));
        assertTrue(login instanceof LoginActivity);
        return (LoginActivity) login;
    }

    /**
     * Signs in from the launcher with the code that the backend prints, and returns home.
     */
    protected HomeActivity signIn(String phone) {
        LoginActivity login = openLogin();
        type(login, R.id.edit_phone, phone);
        type(login, R.id.pasword, requestCode(login, phone));
        login.findViewById(R.id.btn_login).performClick();
        Activity home = host.await(Duration.ofSeconds(10));
        assertTrue(home instanceof HomeActivity);
        return (HomeActivity) home;
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps 获取验证码 and returns the new code that the backend printed for the phone.
     */
    protected String requestCode(Activity screen, String phone) {
        int sent = ServerProcess.codes(phone).size();
        screen.findViewById(R.id.tv_get_code).performClick();
        assertTrue("the server printed no code for " + phone,
                host.until(() -> ServerProcess.codes(phone).size() > sent, Duration.ofSeconds(10)));
        return ServerProcess.codes(phone).get(sent);
    }

    /**
     * Whether the app showed a toast with the text in this test (waiting for it up to 10 s).
     */
    protected boolean toastSays(String text) {
        return host.until(() -> ShadowToast.showedToast(text), Duration.ofSeconds(10));
    }

    /**
     * Opens 我的优惠券 from the drawer: 未使用 lists the new-user package's other three coupons, not
     * the one an order used up.
     */
    protected void assertCouponUsedUp(HomeActivity home, String coupon) {
        home.findViewById(R.id.tv_coupon).performClick();
        XRecyclerView notUsed = fragment((FragmentActivity) host.await(Duration.ofSeconds(10)), CouponNotUsedFragment.class)
                .getView().findViewById(R.id.recyclerView);
        assertTrue(host.until(() -> notUsed.getAdapter().getAllCount() == 3, Duration.ofSeconds(10)));
        assertTrue(notUsed.getAdapter().<MyCouponModel>getData(0).stream().noneMatch(c -> c.getName().equals(coupon)));
    }

    /** Taps the view and opens the screen it starts, which must be of the given kind. */
    protected Activity open(Activity from, int id, Class<? extends Activity> kind) {
        from.findViewById(id).performClick();
        Activity next = host.await(Duration.ofSeconds(10));
        assertTrue(kind.getSimpleName() + " expected, got " + next, kind.isInstance(next));
        return next;
    }

    /** The device's back stack: the screen beneath comes to the front again. */
    protected void back(Activity beneath) {
        Instrumentation device = ReflectionHelpers.getField(beneath, "mInstrumentation");
        device.callActivityOnRestart(beneath);
        device.callActivityOnStart(beneath);
        device.callActivityOnResume(beneath);
        host.idle(100);
    }

    /** The screen's fragment of the given kind. */
    protected static <F extends Fragment> F fragment(FragmentActivity screen, Class<F> kind) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** The newest dialog on show that holds the view, waited for up to the limit. */
    protected Dialog dialogWith(int id, Duration limit) {
        Dialog[] found = new Dialog[1];
        assertTrue("no dialog shows the view", host.until(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        }, limit));
        return found[0];
    }
}
