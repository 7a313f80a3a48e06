/*
 * Checks the pay-password lock countdown by starting a PasswordLockManager timer, advancing the
 * Robolectric main looper clock and reading the callbacks that the shared listener records as
 * strings in events. Ticks arrive on the main looper, so nothing is seen until idleFor runs. Each
 * test registers the listener before startTimer and removes it at the end.
 */
package com.huawei.pay.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pay-password lock countdown: minute ticks, then seconds in the last minute, then unlock. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLockManagerTest {
    private final List<String> events = new ArrayList<String>();
    private final Listener listener = new Listener() {
        public void onEvent(LockStateInfo info) {
            events.add(info.toString());
        }

        public void onStateChanged() {
            events.add("unlocked");
        }
    };

    @Test
    public void countsDownAndUnlocks() {
        PasswordLockManager manager = PasswordLockManager.getByKey("u1PayPwd");
        manager.addListener(listener);
        // 125000 ms is 2 min 5 s, so the first tick reads 0h2m5s and the tick one minute later
        // reads 0h1m5s.
        manager.startTimer(125000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals("0h2m5s", events.get(0));
        assertEquals("0h1m5s", events.get(1));
        // After 70 s of the 125 s, 55 s remain, so per-second ticks have started by then.
        assertEquals("0h0m55s", events.get(events.size() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("unlocked", events.get(events.size() - 1));
        manager.removeListener(listener);
    }

    @Test
    public void zeroLockTimeEndsARunningLock() {
        PasswordLockManager manager = PasswordLockManager.getByKey("u2quiz");
        manager.addListener(listener);
        manager.startTimer(300000L);
        manager.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        assertEquals("unlocked", events.get(events.size() - 1));
        // The first "unlocked" being the last entry means clear produced exactly one unlock and no
        // tick came after it during the 400 s.
        assertEquals(1, events.size() - events.indexOf("unlocked"));
        manager.removeListener(listener);
    }
}
