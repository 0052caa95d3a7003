package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.networkcarcustomerandroid.MyApp;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;

/**
 * Host stand-in (stubs/): the app as the host starts it. Before MyApp runs, it does what the
 * device does for it: Paho's MqttService is made ready to be bound (Robolectric binds no service by
 * itself), and ARouter's static state from an earlier start in the same JVM is reset.
 */
public class HostApp extends MyApp {
    @Override
    public void onCreate() {
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException firstStart) {
            // nothing to reset yet
        }
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, MqttService.class), service.onBind(new Intent()));
        super.onCreate();
    }
}
