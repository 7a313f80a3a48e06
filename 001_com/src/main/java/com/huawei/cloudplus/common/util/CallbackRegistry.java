/*
 * Keeps a key-to-ItemHandler map and forwards each pay event and report to every registered
 * handler; putKeyListener replaces any handler already stored under the same key.
 */
package com.huawei.cloudplus.common.util;

import com.huawei.cloudplus.common.callback.ItemHandler;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.ReportEntity;

import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {
    private Map<String, ItemHandler> listeners = new HashMap<String, ItemHandler>();

    public void dispatchEvent(PayEvent event, ReportEntity result) {
        // A null event or report reaches no handler.
        if ((event == null) || (result == null)) {
            return;
        }
        // HashMap order is unspecified, and a handler that adds or removes listeners during this
        // loop makes the iteration throw ConcurrentModificationException.
        for (Map.Entry<String, ItemHandler> entry : this.listeners.entrySet()) {
            ItemHandler listener = entry.getValue();
            listener.handle(event, result);
        }
    }

    public void removeKeyListener(String key) {
        // With a SecurityManager installed, a denied "removeKeyPermission" check throws before the
        // map changes.
        SecurityManager sm = System.getSecurityManager();
        if (sm != null) {
            sm.checkSecurityAccess("removeKeyPermission");
        }
        this.listeners.remove(key);
    }

    public void putKeyListener(String key, ItemHandler listener) {
        this.listeners.put(key, listener);
    }
}
