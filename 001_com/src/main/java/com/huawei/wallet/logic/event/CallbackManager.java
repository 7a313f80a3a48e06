/*
 * Enum singleton that maps callback ids to handlers in a ConcurrentHashMap, so register,
 * unregister and dispatch may come from different threads. dispatch removes the handler before
 * calling it, so each registration answers at most one result; a second dispatch to the same id
 * returns false.
 */
package com.huawei.wallet.logic.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes a screen's result back to the caller that started it: the caller registers a handler
 * under the callback id it passes in the intent ("event_callback_id"), the screen dispatches to
 * that id once.
 */
public enum CallbackManager {
    INSTANCE;

    public interface EventHandler {
        void onEvent(int resultCode, Object data);
    }

    private final Map<String, EventHandler> handlers = new ConcurrentHashMap<String, EventHandler>();

    /**
     * Registering an id again replaces the earlier handler; a null id or handler makes the map
     * throw NullPointerException.
     */
    public void register(String id, EventHandler handler) {
        handlers.put(id, handler);
    }

    public void unregister(String id) {
        handlers.remove(id);
    }

    public boolean dispatch(String id, int resultCode, Object data) {
        // A null id is checked first because ConcurrentHashMap.remove throws on null.
        EventHandler handler = id == null ? null : handlers.remove(id);
        if (handler == null) {
            return false;
        }
        handler.onEvent(resultCode, data);
        return true;
    }
}
