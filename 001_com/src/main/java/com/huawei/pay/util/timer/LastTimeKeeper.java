/*
 * Keeps one keeper per name in a static map, each bound to the PayPrefs of the context it was
 * first created with. The constructor reads the saved duration and start and, if time is left,
 * rebuilds the end on the elapsed clock and starts the inherited timer. save writes the two values
 * back, and getRemainingLockTime measures against that end.
 */
package com.huawei.pay.util.timer;

import android.content.Context;
import android.os.SystemClock;

import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.timer.PasswordLockManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A lock countdown that outlives the process: the lock fields are saved in PayPrefs under the
 * keeper's name and a lock still running is picked up again by getInstance.
 */
public final class LastTimeKeeper extends PasswordLockManager {
    /**
     * Read and filled only inside the synchronized getInstance; later calls for the same name get
     * the first keeper, and their context is not used.
     */
    private static final Map<String, LastTimeKeeper> KEEPERS = new HashMap<String, LastTimeKeeper>();
    public final Object lock = new Object();
    public long lockDuration;
    public long lockStartTime;
    public long lockStartElapsed;
    public long lockEndElapsed;
    private final PayPrefs prefs;
    private final String name;

    private LastTimeKeeper(Context context, String name) {
        this.prefs = PayPrefs.of(context);
        this.name = name;
        lockDuration = prefs.getLong(name + "_lock_duration", 0L);
        lockStartTime = prefs.getLong(name + "_lock_start", 0L);
        // elapsedRealtime restarts at boot, so the lock left is taken from the wall clock.
        long left = lockStartTime + lockDuration - System.currentTimeMillis();
        // Example: start 1000, duration 60000 and now 31000 give left 30000, so the lock began
        // 30000 ms ago on the elapsed clock and ends 30000 ms from now. A start in the future
        // makes left exceed the duration, and that case is skipped.
        if (left > 0 && left <= lockDuration) {
            lockStartElapsed = SystemClock.elapsedRealtime() - (lockDuration - left);
            lockEndElapsed = SystemClock.elapsedRealtime() + left;
            startTimer(left);
        }
    }

    public static synchronized LastTimeKeeper getInstance(Context context, String name) {
        LastTimeKeeper keeper = KEEPERS.get(name);
        if (keeper == null) {
            keeper = new LastTimeKeeper(context, name);
            KEEPERS.put(name, keeper);
        }
        return keeper;
    }

    public void save() {
        synchronized (lock) {
            prefs.putLong(name + "_lock_duration", lockDuration);
            prefs.putLong(name + "_lock_start", lockStartTime);
        }
    }

    public long getRemainingLockTime() {
        synchronized (lock) {
            // Returns 0 once the end has passed, or when no lock was loaded, because
            // lockEndElapsed then stays 0.
            return Math.max(0L, lockEndElapsed - SystemClock.elapsedRealtime());
        }
    }
}
