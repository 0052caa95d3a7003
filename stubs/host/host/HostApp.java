package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltarix.networkcarcustomerandroid.MyApp;
import com.jaltarix.networkcarcustomerandroid.utils.mqtt.MqttManage;
import com.jaltarix.networkcarcustomerandroid.utils.mqtt.MqttObservable;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;

/**
 * Host stand-in (stubs/): the app as the host starts it. Before MyApp runs, it does what the
 * device does for it: Paho's MqttService is made ready to be bound (Robolectric binds no service by
 * itself), and, since every start on a device is a new process, what an earlier start in the same
 * JVM left in static state is ended: ARouter's instance and the MQTT client of the last start.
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
        endLastMqttClient();
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, MqttService.class), service.onBind(new Intent()));
        super.onCreate();
    }

    private static void endLastMqttClient() {
        try {
            java.lang.reflect.Field last = MqttManage.class.getDeclaredField("mqttManage");
            last.setAccessible(true);
            if (last.get(null) != null) {
                try {
                    ((MqttManage) last.get(null)).release();
                } catch (RuntimeException neverBound) {
                    // the last start ended before its client reached the service: nothing to close
                }
                last.set(null, null);
            }
            java.lang.reflect.Field observable = MqttObservable.class.getDeclaredField("instance");
            observable.setAccessible(true);
            observable.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
