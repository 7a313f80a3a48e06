/*
 * Sends a quick-login result string to every registered listener through a process-wide singleton;
 * register, unregister and notifyResult share one lock.
 */
package com.huawei.hwid.openapi.quicklogin;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the quick-login result ("ok" or "cancel") to the listeners registered for it.
 */
public final class LoginResultNotifier {
    public interface Listener {
        void onResult(String result);
    }

    /**
     * Created eagerly with the class, so getInstance never returns null and needs no lock.
     */
    private static final LoginResultNotifier INSTANCE = new LoginResultNotifier();
    /**
     * Registering the same listener twice means it is called twice; unregister removes only one of
     * the entries.
     */
    private final List<Listener> listeners = new ArrayList<Listener>();

    public static LoginResultNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized void notifyResult(String result) {
        // The loop runs over a copy, so a listener may unregister itself inside onResult without a
        // ConcurrentModificationException; the lock is reentrant, so such calls from the same
        // thread do not block.
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            listener.onResult(result);
        }
    }
}
