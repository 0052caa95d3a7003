/*
 * Checks how the app starts and routes. The launcher activity shows the guide screen, which
 * finishes and hands over to login. A path built through ARouter opens the image viewer with its
 * extras.
 */
package com.jaltarix.networkcarcustomerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.networkcarcustomerandroid.ui.guide.GuideActivity;
import com.jaltarix.networkcarcustomerandroid.ui.login.LoginActivity;
import com.renvaren.base.ui.showImageDetails.ShowImageDetailsActivity;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsSplashThenLogin() {
        Activity splash = host.launch();
        assertTrue(splash instanceof GuideActivity);

        // Login comes up asynchronously, so it is awaited for up to five seconds.
        Activity login = host.await(Duration.ofSeconds(5));
        assertTrue(login instanceof LoginActivity);
        assertTrue(splash.isFinishing());
        assertNotNull(login.findViewById(R.id.edit_phone));
    }

    @Test
    public void routeFromCheckedInTableOpensItsScreen() {
        // Position 1 among three paths is zero-based, so the viewer's counter is expected to read
        // 2/3.
        ARouter.getInstance().build("/msdyutils/ShowImageDetailsActivity")
                .withSerializable("image_details_pathes", new String[]{"a.png", "b.png", "c.png"})
                .withInt("image_details_position", 1)
                .navigation();

        Activity shown = host.follow();
        assertTrue(shown instanceof ShowImageDetailsActivity);
        TextView num = shown.findViewById(com.renvaren.support.R.id.tv_num);
        assertEquals("2/3", num.getText().toString());
    }
}
