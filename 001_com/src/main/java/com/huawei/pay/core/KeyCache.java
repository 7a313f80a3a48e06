/*
 * Maps string ids to RequestHandler instances, serializing puts and removals on one shared lock.
 * Removal first checks with any installed SecurityManager.
 */
package com.huawei.pay.core;

import com.huawei.pay.request.RequestHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class KeyCache {
    Map<String, RequestHandler> keyMap = new ConcurrentHashMap<>();
    /**
     * A zero-length array used only as the monitor object.
     */
    byte[] lock = new byte[0];

    public final void putKey(String id, RequestHandler requestHandler) {
        synchronized (this.lock) {
            this.keyMap.put(id, requestHandler);
        }
    }

    public final void removeKey(String uuid) {
        SecurityManager securityManager = System.getSecurityManager();
        if (securityManager != null) {
            // A denied check throws SecurityException, so the entry stays in the map.
            securityManager.checkSecurityAccess("removeKeyPermission");
        }
        synchronized (this.lock) {
            this.keyMap.remove(uuid);
        }
    }
}
