/*
 * Keeps listeners per topic and translates them into MqttManage subscriptions. addObserver records
 * the listener and asks MqttManage to subscribe, and removeObserver unsubscribes once no listener
 * is left for the topic. The "#" key collects listeners that receive every incoming message but
 * never causes a subscribe when it is first registered or an unsubscribe. messageArrived looks
 * topics up by exact string, so a message reaches the listeners of its own topic and then those
 * under "#".
 */
package com.jaltarix.networkcarcustomerandroid.utils.mqtt;

import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttObservable implements MqttSubjectListener,MqttObserverListener{
    private static MqttObservable instance = null;

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static MqttObservable getInstance() {
        if (instance == null) {
            synchronized (MqttObservable.class) {
                if (instance == null) {
                    instance = new MqttObservable();
                }
            }
        }
        return instance;
    }

    /**
     * Guarded by synchronizing on the map itself. The lists are CopyOnWriteArrayList, so
     * messageArrived can iterate them outside the lock while listeners are added or removed.
     */
    HashMap<String,List<MqttObserverListener>> mapObservers = new HashMap<>();
    @Override
    public void addObserver(String topic, MqttObserverListener observeListener) {
        synchronized (mapObservers) {
            List<MqttObserverListener> observerListeners = mapObservers.get(topic);
            if (observerListeners == null){
                observerListeners = new CopyOnWriteArrayList<MqttObserverListener>();
                observerListeners.add(observeListener);
                mapObservers.put(topic,observerListeners);
                // This early return applies only when the "#" list is new; every other add reaches
                // subscribe below.
                if (TextUtils.equals(topic,"#"))return;
            }else {
                if (!observerListeners.contains(observeListener)){
                    observerListeners.add(observeListener);
                }
            }
        }

        // Called on every add, including repeated ones; MqttManage only records the topic as
        // wanted.
        MqttManage.getInstance().subscribe(topic);
    }

    @Override
    public void removeObserver(String topic, MqttObserverListener observeListener) {
        List<MqttObserverListener> observerListeners;
        synchronized (mapObservers) {
            observerListeners = mapObservers.get(topic);
            if (observerListeners != null){
                observerListeners.remove(observeListener);
            }
        }

        if (!TextUtils.equals(topic,"#")){
            // Also unsubscribes when the topic was never registered. The emptied list stays in the
            // map.
            if (observerListeners == null || observerListeners.size() == 0){
                MqttManage.getInstance().unsubscribe(topic);
            }
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        List<MqttObserverListener> observerListeners;
        synchronized (mapObservers) {
            observerListeners = mapObservers.get(topic);
        }
        if (observerListeners != null){
            for (MqttObserverListener observerListener : observerListeners){
                observerListener.messageArrived(topic, message);
            }
        }
        synchronized (mapObservers) {
            observerListeners = mapObservers.get("#");
        }
        if (observerListeners != null){
            for (MqttObserverListener observerListener : observerListeners){
                observerListener.messageArrived(topic, message);
            }
        }

    }
}
