/*
 * Tests the biometric managers against FingerprintServiceStandIn, which is registered before each
 * test under "fingerprints_service" in Robolectric's ShadowServiceManager. service.touch(id) plays
 * a finger on the sensor. Callbacks reach the test through the main looper, so each check idles it
 * first.
 */
package com.ralvatra.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.securitymgr.AuthenticationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class BiometricRecognizationManagerTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets a fresh service and an
     * empty event list.
     */
    private final FingerprintServiceStandIn service = new FingerprintServiceStandIn();
    private final List<String> events = new ArrayList<String>();

    @Before
    public void register() {
        ShadowServiceManager.addBinderService("fingerprints_service", IFingerprintService.class, service);
    }

    private final BiometricRecognizationManager$IdentifyCallback identify = new BiometricRecognizationManager$IdentifyCallback() {
        public void onIdentified(int id, boolean updated) {
            events.add("match " + id);
        }

        public void onNoMatch(int errorcode) {
            events.add("nomatch " + errorcode);
        }
    };

    @Test
    public void enrolThenIdentifyOnTheCallersLooper() throws Exception {
        BiometricRecognizationManager manager = BiometricRecognizationManager.open(BiometricRecognizationManager.BR_TYPE_FINGERPRINT);
        manager.startEnrol(new BiometricRecognizationManager$EnrolCallback() {
            public void onEnrolled(int id) {
                events.add("enrolled " + id);
            }

            public void onEnrollmentFailed(int errorcode) {
            }

            public void onProgress(int percentage) {
            }
        }, 5);
        // Enrols finger 5; the idle delivers the enrolled callback before getIds() is checked.
        service.touch(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[] {5}, manager.getIds());

        manager.startIdentify(identify, manager.getIds());
        // A finger that was never enrolled ends the first identify with a no-match; the second
        // identify, touched with finger 5, matches.
        service.touch(7);
        manager.startIdentify(identify, manager.getIds());
        service.touch(5);
        // One idle runs both queued identify callbacks, and the expected string fixes their order
        // as no-match before match.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[enrolled 5, nomatch 2001, match 5]", events.toString());
    }

    @Test
    public void disabledServiceOpensNothing() {
        BiometricRecognizationManager.setEnabled(1, false);
        // After setEnabled(1, false), open(1) gives null, and open gives null for the iris type as
        // well.
        assertNull(BiometricRecognizationManager.open(1));
        assertNull(BiometricRecognizationManager.open(BiometricRecognizationManager.BR_TYPE_IRIS));
    }

    @Test
    public void authenticationManagerHandsOverTheSignedData() throws Exception {
        AuthenticationManager manager = AuthenticationManager.open(1);
        // Enrols finger 3 directly on the service, with a client that ignores its messages, so the
        // AuthenticationManager opened above has an id to identify.
        service.startEnrol(new IFingerprintClient$Stub() {
            public void onMessage(int what, int arg1, int arg2) {
            }
        }, 3, "wallet", 1);
        service.touch(3);
        // One-slot array, because the anonymous callback cannot assign a local variable but can
        // write into a final array.
        final byte[][] token = new byte[1][];
        manager.startIdentify(new AuthenticationManager.IdentifyCallback() {
            public void onIdentified(int id, byte[] signed, boolean updated) {
                token[0] = signed;
            }

            public void onNoMatch(int errorCode) {
            }
        }, manager.getIds(), new byte[] {1, 2});
        service.touch(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new byte[] {1, 2}, token[0]);
    }
}
