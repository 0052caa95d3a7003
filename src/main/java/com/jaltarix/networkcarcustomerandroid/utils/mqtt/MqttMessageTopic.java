/*
 * Pairs a topic with its message so that a pending publish can be sent again later.
 */
package com.jaltarix.networkcarcustomerandroid.utils.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttMessageTopic {
    String topic;
    MqttMessage mqttMessage;

    public MqttMessageTopic() {
    }

    public MqttMessageTopic(String topic, MqttMessage mqttMessage) {
        this.topic = topic;
        this.mqttMessage = mqttMessage;
    }



    public void setMqttMessage(MqttMessage mqttMessage) {
        this.mqttMessage = mqttMessage;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public MqttMessage getMqttMessage() {
        return mqttMessage;
    }

    public String getTopic() {
        return topic;
    }
}
