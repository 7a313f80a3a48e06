/*
 * Enum singleton that keeps its listeners in a copy-on-write list, so a listener may unregister
 * itself inside onNfcEvent without breaking the loop. dispatch calls every listener in
 * registration order on the caller's thread.
 */
package com.huawei.wallet.logic.event;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands NFC events (the tag intent) to the registered card readers.
 */
public enum NfcCardDispatcher {
    INSTANCE;

    public interface Listener {
        void onNfcEvent(NfcEventType type, Intent intent);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public void register(Listener listener) {
        // Registering the same listener twice delivers each event to it twice.
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(NfcEventType type, Intent intent) {
        for (Listener listener : listeners) {
            listener.onNfcEvent(type, intent);
        }
    }
}
