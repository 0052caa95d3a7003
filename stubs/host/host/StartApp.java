package host;

import com.jaltarix.networkcarcustomerandroid.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start (README): runs the app under Robolectric from its manifest, its Application and then
 * its launcher activity, following it from screen to screen and writing each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() {
        AppHost host = new AppHost(new File("target/screens"));
        host.launch();
        while (host.await(Duration.ofSeconds(5)) != null) {
            // each screen the app opens is drawn by open()
        }
        System.out.println("the app rests on " + host.current().getClass().getName());
    }
}
