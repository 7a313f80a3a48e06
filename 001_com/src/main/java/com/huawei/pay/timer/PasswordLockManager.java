/*
 * Keeps one countdown manager per lock key. startTimer moves onto the main thread, swaps out any
 * running TickTimer2 and picks a minute or a second step. The timer reports back through the two
 * static access methods, which turn ticks into LockStateInfo events and a finish into
 * notifyChanged for every registered Listener.
 */
package com.huawei.pay.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Countdown of one lock (an account's pay password or security quiz). Listeners get a
 * LockStateInfo on each tick (each minute while more than a minute is left, then each second) and
 * onStateChanged when the lock ends.
 */
public class PasswordLockManager {
    /**
     * One entry per key, created on first lookup and never removed here, so a key always returns
     * the same manager and its listeners.
     */
    private static final Map<String, PasswordLockManager> MANAGERS = new HashMap<String, PasswordLockManager>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final EventObservable observers = new EventObservable();
    private TickTimer2 timer;

    public static synchronized PasswordLockManager getByKey(String key) {
        PasswordLockManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new PasswordLockManager();
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    public final void addListener(Listener listener) {
        observers.registerObserver(listener);
    }

    public final void removeListener(Listener listener) {
        observers.unregisterObserver(listener);
    }

    /** Starts a lock of the given length (replacing a running one); 0 or less ends the lock. */
    public final void startTimer(final long millis) {
        // Posted to the main looper, so the timer field is swapped only on that thread and in call
        // order.
        MAIN.post(new Runnable() {
            public void run() {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (millis <= 0) {
                    observers.notifyChanged();
                } else if (millis > 60000L) {
                    timer = (TickTimer2) new TickTimer2(PasswordLockManager.this, millis, 60000L, 60000L, 1).start();
                } else {
                    timer = (TickTimer2) new TickTimer2(PasswordLockManager.this, millis, 1000L, 1000L, 0).start();
                }
            }
        });
    }

    /**
     * Ends the lock at once: any running timer is cancelled and listeners get notifyChanged.
     */
    public final void clear() {
        startTimer(0);
    }

    /** The minute countdown reached its last minute: count the rest in seconds. */
    final void onTimeLeft(long millis) {
        timer = (TickTimer2) new TickTimer2(this, millis, 1000L, 1000L, 0).start();
    }

    static void access$3200(PasswordLockManager owner, int flag, long millis, int count) {
        // Builds the tick's LockStateInfo from the remaining millis and passes it to every
        // observer.
        owner.observers.dispatchEvent(new LockStateInfo(millis));
    }

    static void access$3400(PasswordLockManager owner, TickTimer2 finished) {
        // Clears the field only when the finished timer is still the current one, so a timer that
        // ends after being replaced does not drop its successor. Listeners are notified either
        // way.
        if (owner.timer == finished) {
            owner.timer = null;
        }
        owner.observers.notifyChanged();
    }
}
