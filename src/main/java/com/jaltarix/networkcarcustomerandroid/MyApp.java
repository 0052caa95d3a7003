package com.jaltarix.networkcarcustomerandroid;

import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.utils.XMeatUtil;
import com.jaltarix.networkcarcustomerandroid.utils.mqtt.MqttManage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app: the framework's Application plus the WeChat API, registered under the app id that the
 * manifest setting WX_APP_ID gives, and the process-wide MQTT client, connected to the broker that
 * the setting MQTT_HOST names.
 */
public class MyApp extends XApplication {
    private static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        String appId = XMeatUtil.getString("WX_APP_ID");
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        MqttManage.getInstance().init(this);
        MqttManage.getInstance().doClientConnection();
    }

    public static IWXAPI getApi() {
        return api;
    }
}
