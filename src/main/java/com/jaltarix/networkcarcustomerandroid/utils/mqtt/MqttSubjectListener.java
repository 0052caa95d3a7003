/*
 * Registration contract for per-topic message listeners.
 */
package com.jaltarix.networkcarcustomerandroid.utils.mqtt;

public interface MqttSubjectListener {

    void removeObserver(String topic,MqttObserverListener observerListener);

    void addObserver(String topic,MqttObserverListener observerListener);

}
