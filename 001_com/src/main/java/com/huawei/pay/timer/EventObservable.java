/*
 * Broadcasts lock-state events and change signals to registered Listener objects through the
 * observer list and lock inherited from android.database.Observable.
 */
package com.huawei.pay.timer;

import android.database.Observable;

import java.util.ArrayList;

public final class EventObservable extends Observable<Listener> {

	protected final void dispatchEvent(LockStateInfo lockState) {
		synchronized (mObservers) {
			for (Listener listener : mObservers) {
				listener.onEvent(lockState);
			}
		}
	}

	protected final void notifyChanged() {
		// Loops over a copy, so a listener may unregister itself inside onStateChanged without
		// disturbing the loop.
		ArrayList<Listener> listeners = new ArrayList<Listener>();
		synchronized (mObservers) {
			listeners.addAll(mObservers);
			for (Listener listener : listeners) {
				listener.onStateChanged();
			}
		}
		listeners.clear();
	}
}
