/*
 * Callback through which listeners receive messages for a topic.
 */
package com.jaltarix.networkcarcustomerandroid.utils.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface MqttObserverListener {
    void messageArrived(String topic, MqttMessage message);

}
