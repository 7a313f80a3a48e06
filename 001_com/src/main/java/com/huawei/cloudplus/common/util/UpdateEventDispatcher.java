/*
 * Holds one update listener per activity id and passes each event to all of them, in unspecified
 * HashMap order. Adding under an existing id replaces the earlier listener.
 */
package com.huawei.cloudplus.common.util;

import com.huawei.cloudplus.common.bean.UpdateEvent;
import com.huawei.cloudplus.common.interfaces.IUpdateListener;

import java.util.HashMap;
import java.util.Map;

public class UpdateEventDispatcher {

    public Map<String, IUpdateListener> listenerMap = new HashMap<String, IUpdateListener>();

    public void addUpdateListener(String activityID, IUpdateListener updateListener) {
        listenerMap.put(activityID, updateListener);
    }

    public void removeUpdateListener(String activityID) {
        listenerMap.remove(activityID);
    }

    public void triggerUpdateEvent(UpdateEvent updateEvent) {
        // There is no null check here, so a null event is passed to every listener.
        for (Map.Entry<String, IUpdateListener> entry : listenerMap.entrySet()) {
            IUpdateListener value = entry.getValue();
            value.onUpdateEvent(updateEvent);
        }
    }

    public void removeAllListener() {
        listenerMap.clear();
    }
}
