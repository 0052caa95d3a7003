package com.jaltarix.networkcarcustomerandroid.utils.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;

/**
 * The app's MQTT client, started by the Application, against the broker that MQTT_HOST names
 * (mosquitto on 127.0.0.1:1883, started by .ci/run).
 */
@RunWith(RobolectricTestRunner.class)
public class MqttManageTest {
    private final AppHost host = new AppHost(null);

    @Test
    public void subscriptionAskedOfflineIsReplayedAndAPublishedMessageComesBack() {
        List<String> received = new ArrayList<>();
        // Asked for while the client is still connecting: the wish is kept and sent on connect.
        MqttObservable.getInstance().addObserver("test/trip", (topic, message) -> received.add(topic + " " + message));
        assertTrue("no connection to the broker",
                host.until(() -> MqttManage.getInstance().isConnected(), Duration.ofSeconds(15)));
        host.until(() -> !MqttManage.getInstance().subscribeTopic.containsKey("test/trip"), Duration.ofSeconds(10));

        MqttManage.getInstance().publish("test/trip", "司机已接单");
        assertTrue(host.until(() -> !received.isEmpty(), Duration.ofSeconds(10)));
        assertEquals("test/trip 司机已接单", received.get(0));
        // The delivery is confirmed (it may come after the message itself): nothing is kept to replay.
        assertTrue(host.until(() -> MqttManage.getInstance().messageMap.isEmpty(), Duration.ofSeconds(10)));
    }
}
