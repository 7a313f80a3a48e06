/*
 * Registers FingerprintServiceStandIn as the fingerprints_service binder, enrols finger 3, then
 * drives FingerprintAuth through four stages. These are one matching touch, five touches with an
 * unenrolled id, a call while locked, and a 31 s wait. The listener records each result in order,
 * and the remaining lock time and tries are read between steps.
 */
package com.huawei.pay.server.fingerprint.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.pay.context.ContextHolder;
import com.ralvatra.service.FingerprintServiceStandIn;
import com.ralvatra.service.IFingerprintClient$Stub;
import com.ralvatra.service.IFingerprintService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** Identify through the fingerprint stand-in; five misses lock identification for 30 s. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthTest {
    private final List<String> events = new ArrayList<String>();
    private final IdentifyResultListener listener = new IdentifyResultListener() {
        public void onFingerprintIdentified(int id, byte[] token) {
            events.add("match " + id);
        }

        public void onNoMatch(int errorCode) {
            events.add("nomatch " + errorCode);
        }
    };

    @Test
    public void fiveMissesLockForThirtySeconds() throws Exception {
        FingerprintServiceStandIn service = new FingerprintServiceStandIn();
        ShadowServiceManager.addBinderService("fingerprints_service", IFingerprintService.class, service);
        ContextHolder.getInstance().appContext = RuntimeEnvironment.getApplication();
        FingerprintAuth auth = FingerprintAuth.getInstance();
        auth.openFingerprint();
        // startEnrol followed by touch(3) enrols id 3, so later touches of 3 match and touches of
        // 8 do not.
        service.startEnrol(new IFingerprintClient$Stub() {
            public void onMessage(int what, int arg1, int arg2) {
            }
        }, 3, "wallet", 1);
        service.touch(3);

        auth.startIdentify(listener, "salt", "3");
        service.touch(3);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) {
            auth.startIdentify(listener, "salt", "3");
            service.touch(8);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the fifth miss the lock is set to about 30 s; requiring more than 29000 ms left
        // allows for time spent in the loop.
        assertTrue(auth.getLockRemainTime() > 29000L);
        // No touch and no idle follow this call, yet 2103 is already in events, so a locked call
        // reports at once.
        auth.startIdentify(listener, "salt", "3");
        assertEquals("[match 3, nomatch 2001, nomatch 2001, nomatch 2001, nomatch 2001, nomatch 2001, nomatch 2103]",
                events.toString());

        // Idling 31 s of looper time passes the 30 s lock, and its end also resets the tries to 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(0L, auth.getLockRemainTime());
        assertEquals(5, auth.getRemainingTries());
        // releaseFingerprint undoes openFingerprint on the shared singleton.
        auth.releaseFingerprint();
    }
}
