package host;

import android.app.Activity;
import android.widget.EditText;

import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start (README): starts the stand-in backend, then runs the app under Robolectric from its
 * manifest, its Application and then its launcher activity, following it from screen to screen and
 * writing each to target/screens/. Given -Dphone=..., it plays the user on the login screen: types
 * the phone, asks for a code, reads the code that the backend printed, types it and logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() {
        ServerProcess.ensureStarted();
        AppHost host = new AppHost(new File("target/screens"));
        host.launch();
        followApp(host);

        String phone = System.getProperty("phone");
        if (phone != null && host.current() instanceof LoginActivity) {
            Activity login = host.current();
            ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
            int sent = ServerProcess.codes(phone).size();
            login.findViewById(R.id.tv_get_code).performClick();
            host.until(() -> ServerProcess.codes(phone).size() > sent, Duration.ofSeconds(10));
            String code = ServerProcess.codes(phone).get(sent);
            System.out.println("the code the server printed for " + phone + ": " + code);
            ((EditText) login.findViewById(R.id.pasword)).setText(code);
            host.shoot();
            login.findViewById(R.id.btn_login).performClick();
            followApp(host);
        }
        System.out.println("the app rests on " + host.current().getClass().getName());
    }

    private static void followApp(AppHost host) {
        while (host.await(Duration.ofSeconds(5)) != null) {
            // each screen the app opens is drawn by open()
        }
        host.idle(1000);
        host.until(() -> false, Duration.ofSeconds(2));
        host.shoot();
    }
}
