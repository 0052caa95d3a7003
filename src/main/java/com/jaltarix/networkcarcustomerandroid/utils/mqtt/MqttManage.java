/*
 * Keeps one shared MQTT client for the app. Login credentials are stored in shared preferences,
 * and wanted subscriptions and pending publishes are remembered so they can be replayed after
 * every connect. init(context) builds the client and installs mqttCallback. login stores the
 * credentials, and doClientConnection reads them back and connects asynchronously. That method
 * uses client, so init must run first. subscribe, unsubscribe and publish first record what is
 * wanted in subscribeTopic and messageMap, and send only when connected. connectComplete replays
 * both maps, mqttActionListener prunes entries once the broker acknowledges them, and incoming
 * messages go to MqttObservable to be routed by topic.
 */
package com.jaltarix.networkcarcustomerandroid.utils.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.SPUtils;
import com.elvatra.mvpframework.utils.XAppUtil;
import com.elvatra.mvpframework.utils.XMeatUtil;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttManage implements MqttSubjectListener {
    static MqttManage mqttManage;

    /**
     * Lazily creates the shared instance. release() sets it back to null, so the next call builds
     * a fresh instance with new options and no client until init runs.
     */
    public static MqttManage getInstance() {
        if (mqttManage == null) {
            mqttManage = new MqttManage();
        }
        return mqttManage;
    }
    /**
     * Broker URI that init hands to MqttAndroidClient; it is read once, when the instance is
     * constructed.
     */
    private final String host = XMeatUtil.getString("MQTT_HOST");

    /**
     * Also serves as the MQTT username when no imId is stored (see doClientConnection).
     */
    private final String clientId = "and-" + XAppUtil.getDeviceID();
    /**
     * Preference keys for the persisted credentials: login writes them, logout blanks them and
     * doClientConnection reads them.
     */
    public static final String MQTT_ID = "MQTT_ID";
    public static final String MQTT_PWD = "MQTT_PWD";

    private MqttAndroidClient client;
    private final MqttConnectOptions conOpt = new MqttConnectOptions();

    /**
     * QoS used for every subscribe and for messages built by the byte[] and String publish
     * overloads.
     */
    private int qos = 1;
    //订阅列表
    Map<String, Boolean> subscribeTopic = new HashMap<>();
    /**
     * Pending publishes keyed by the id passed as userContext, replayed on connect and removed on
     * delivery success. In subscribeTopic above, true means subscribed and false means an
     * unsubscribe not yet acknowledged.
     */
    Map<Integer, MqttMessageTopic> messageMap = new HashMap<>();
    /**
     * Pre-incremented in publish, so the first tracked message gets id 1; id 0 marks an untracked
     * message.
     */
    private int messageId = 0;


    public MqttManage() {
        LogUtil.d("设备号：" + clientId);

        conOpt.setAutomaticReconnect(true);

        // With a clean session the broker keeps no subscriptions across connects, which is why
        // connectComplete re-subscribes from subscribeTopic after automatic reconnects.
        conOpt.setCleanSession(true);
        conOpt.setConnectionTimeout(30);//超时时间，单位：秒
        conOpt.setKeepAliveInterval(60);//心跳时间，单位：秒
    }

    /**
     * Unregisters the old client's resources before replacing it. The callback must be set before
     * connecting so that connectComplete and messageArrived fire.
     */
    public void init(Context context) {
        if (client != null) {
            client.unregisterResources();
        }
        client = new MqttAndroidClient(context, host, clientId);

        client.setCallback(mqttCallback);


    }

    /**
     * Returns early for an empty imId, or when the same imId is already connected. Otherwise
     * logout wipes both maps, so topics subscribed before a re-login are not replayed.
     */
    public void login(String imId, String pwd) {
        if (TextUtils.isEmpty(imId)) {
            LogUtil.e("imID空，不能登录mqtt");
            return;
        }
        String lastIMId = SPUtils.getSharedPreferences().getString(MqttManage.MQTT_ID, "");
        if (TextUtils.equals(lastIMId, imId) && isConnected()) {
            return;
        }
        logout();
        SPUtils.getEditor().putString(MQTT_ID, imId);
        SPUtils.getEditor().putString(MQTT_PWD, pwd);
        SPUtils.getEditor().commit();
        doClientConnection();
    }

    /**
     * Replaces the credentials in conOpt with a placeholder user and an empty password, blanks the
     * stored ones, and disconnects only when connected.
     */
    public void logout() {
        LogUtil.d("开始退出:");
        messageMap.clear();
        subscribeTopic.clear();
        conOpt.setUserName("nouser");
        conOpt.setPassword("".toCharArray());
        SPUtils.getEditor().putString(MQTT_ID, "");
        SPUtils.getEditor().putString(MQTT_PWD, "");
        SPUtils.getEditor().commit();
        if (isConnected()) {
            try {
                client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: with a stored imId of "" the username becomes the clientId, "and-" plus the device
     * ID. A null stored password becomes an empty char array.
     */
    public void doClientConnection() {
        String imId = SPUtils.getSharedPreferences().getString(MqttManage.MQTT_ID, "");
        String pwd = SPUtils.getSharedPreferences().getString(MqttManage.MQTT_PWD, "");
        if (pwd == null) {
            pwd = "";
        }
        if (TextUtils.isEmpty(imId)) {
            conOpt.setUserName(clientId);
        } else {
            conOpt.setUserName(imId);
        }
        conOpt.setPassword(pwd.toCharArray());
        // When X.user().isLogin() is true, registers a last-will message that the broker publishes
        // on /m/will/all at QoS 1, not retained, if this client drops abnormally. The JSON embeds
        // the uid and imId.
        if (X.user().isLogin()) {
            String will = "{\"content\":" +
                    "\"{\\\"type\\\":2,\\\"uid\\\":" + X.user().getUserInfo().getUid() + "}\",\"senderId\"" +
                    ":\"" + imId + "\",\"type\":42,\"sourceType\":5}";
            conOpt.setWill("/m/will/all", will.getBytes(), 1, false);
        }
        LogUtil.d("开始登陆:imId:" + imId);

        // Blocks the calling thread for one second before connecting.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 最后的遗嘱
        // MQTT本身就是为信号不稳定的网络设计的，所以难免一个客户端会无故的和Broker断开连接。
        //当客户端连接到Broker时，可以指定LWT，Broker会定期检测客户端是否有异常。
        //当客户端异常掉线时，Broker就往连接时指定的topic里推送当时指定的LWT消息。

        try {
            // 如果没有连接，开始连接
            if (!isConnected()) {
                // Asynchronous connect whose outcome is only logged. Replaying subscriptions and
                // messages happens in connectComplete, not in onSuccess.
                client.connect(conOpt, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        LogUtil.d("连接成功：" + asyncActionToken.toString());
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                        LogUtil.e("连接失败：" + asyncActionToken.toString(), e);
                    }
                });
            }
        } catch (MqttException e) {
            LogUtil.e("连接失败：" + e.getMessage());
        }


    }


    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean b, String s) {
            LogUtil.d("连接成功：" + b + "serverURI" + s);
            // Re-sends each recorded intent: true entries are subscribed again and false entries
            // are unsubscribed again.
            for (Map.Entry<String, Boolean> entry : subscribeTopic.entrySet()) {
                if (entry.getValue()) {
                    subscribe(entry.getKey());
                } else {
                    unsubscribe(entry.getKey());
                }
            }
            // Republishes with the original id as userContext, so a later delivery success can
            // remove the entry.
            for (Map.Entry<Integer, MqttMessageTopic> entry : messageMap.entrySet()) {
                MqttMessageTopic topic = entry.getValue();
                try {
                    client.publish(topic.getTopic(), topic.getMqttMessage(), entry.getKey(), mqttActionListener);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void connectionLost(Throwable throwable) {
            LogUtil.e("connectionLost：" + throwable);
        }

        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
            LogUtil.d("topic：" + s + "   message：" + mqttMessage.toString());
            // Hands every incoming message to MqttObservable, which dispatches it to listeners by
            // topic.
            MqttObservable.getInstance().messageArrived(s, mqttMessage);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            LogUtil.d("deliveryComplete:" + iMqttDeliveryToken.toString());
        }

    };

    /**
     * Records the intent before anything else, so a call made while disconnected is replayed on
     * connect. True means only that the request was sent, not that it was acknowledged.
     */
    public boolean subscribe(String topic) {
        subscribeTopic.put(topic, true);

        if (isConnected()) {
            try {
                // The topic is passed as userContext so mqttActionListener knows which
                // subscribeTopic entry the result belongs to.
                client.subscribe(topic, qos, topic, mqttActionListener);
                return true;
            } catch (MqttException ignored) {

            }
        }
        return false;
    }

    /**
     * Leaves a false entry that mqttActionListener removes once the broker confirms the
     * unsubscribe.
     */
    public boolean unsubscribe(String topic) {
        subscribeTopic.put(topic, false);
        if (isConnected()) {
            try {
                client.unsubscribe(topic, topic, mqttActionListener);
                return true;
            } catch (MqttException ignored) {

            }
        }
        return false;
    }

    /**
     * Only messages with a non-empty payload get an id and are tracked. Example: the first such
     * message gets id 1 and is stored under key 1. An empty payload is sent with id 0 and never
     * stored.
     */
    public boolean publish(String topic, MqttMessage mqttMessage) {
        int msgID = 0;
        if (mqttMessage.getPayload() != null && mqttMessage.getPayload().length > 0) {
            msgID = ++messageId;
            messageMap.put(msgID, new MqttMessageTopic(topic, mqttMessage));
        }
        if (isConnected()) {
            try {
                client.publish(topic, mqttMessage, msgID, mqttActionListener);
                return true;
            } catch (MqttException ignored) {

            }
        }
        return false;
    }

    /**
     * A null array returns false without tracking anything.
     */
    public boolean publish(String topic, byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        MqttMessage mqttMessage = new MqttMessage();
        mqttMessage.setPayload(bytes);
        mqttMessage.setQos(qos);
        return publish(topic, mqttMessage);
    }

    public boolean publish(String topic, String s) {
        if (s == null) {
            return false;
        }
        MqttMessage mqttMessage = new MqttMessage();
        // Encodes with the platform default charset.
        mqttMessage.setPayload(s.getBytes());
        mqttMessage.setQos(qos);
        return publish(topic, mqttMessage);
    }

    /**
     * Shared by subscribe, unsubscribe and every publish. Failures are only logged, leaving the
     * entries in place for the next connectComplete replay.
     */
    IMqttActionListener mqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            String tip = "";
            if (iMqttToken instanceof IMqttDeliveryToken) {
                IMqttDeliveryToken iMqttDeliveryToken = (IMqttDeliveryToken) iMqttToken;
                try {
                    tip = "发送消息成功：" + iMqttDeliveryToken.getMessage().toString();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
                // For delivery tokens userContext is the Integer id given to publish, which
                // matches the messageMap key.
                messageMap.remove(iMqttToken.getUserContext());
            } else {
                tip = "订阅或取消成功 Topic:" + iMqttToken.getUserContext();
                // Drops a topic only after a confirmed unsubscribe; subscribed topics stay in the
                // map for replay.
                if (Boolean.FALSE.equals(subscribeTopic.get(iMqttToken.getUserContext()))) {
                    subscribeTopic.remove(iMqttToken.getUserContext());
                }
            }
            LogUtil.d(tip);
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            String tip = "";
            if (iMqttToken instanceof IMqttDeliveryToken) {
                tip = "发送消息失败";
            } else {
                tip = "订阅或取消失败";
            }
            LogUtil.e(tip, throwable);
        }
    };

    /**
     * Drops the singleton and the client even if disconnect throws.
     */
    public void release() {
        if (client != null) {
            try {
                client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            client.unregisterResources();
            client = null;
        }
        mqttManage = null;
    }

    /**
     * Returns false when init has not run or the client throws.
     */
    public boolean isConnected() {
        try {
            return client != null && client.isConnected();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Both observer methods just delegate to MqttObservable.
     */
    @Override
    public void removeObserver(String topic, MqttObserverListener observeListener) {
        MqttObservable.getInstance().removeObserver(topic, observeListener);
    }

    @Override
    public void addObserver(String topic, MqttObserverListener observeListener) {
        MqttObservable.getInstance().addObserver(topic, observeListener);
    }
}
