/*
 * Runs QuickLoginTask.startLogin with SEND_SMS and READ_PHONE_STATE granted and a ready SIM, then
 * acts as the SMS network. It forwards the first text the task sends to UpSmsGateway and fires
 * that message's sent intent, so the task's later checks can find the sign-in. Results come
 * through a CloudResultHandler wrapping a handler that queues the Bundle or ErrorStatus.
 */
package com.huawei.hwid.api.common.quicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.stubs.server.StandInServer;
import com.huawei.stubs.server.UpSmsGateway;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/** The silent up-SMS login against the account server stand-in and its SMS network. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTaskTest {
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Both permissions and SIM_STATE_READY are set for every test. The no-SIM test overrides
        // only the SIM state, so its error 6 follows from that one change.
        shadowOf(app).grantPermissions("android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
    }

    private CloudResultHandler resultHandler() {
        return new CloudResultHandler(new CloudRequestHandler() {
            public void onFinish(Bundle bundle) { results.add(bundle); }
            public void onError(ErrorStatus errorStatus) { results.add(errorStatus); }
        });
    }

    @Test
    public void signsInOnceTheSmsArrives() throws Exception {
        new QuickLoginTask(app, "13800000000", resultHandler()).startLogin();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        boolean delivered = false;
        // Each round sleeps 25 ms and advances the looper clock by 100 ms. Eight hundred rounds
        // therefore cover 80 s of test time in about 20 s of wall time, and the loop ends as soon
        // as a result is queued.
        for (int i = 0; i < 800 && results.isEmpty(); i++) {
            Thread.sleep(25);
            // the worker's delayed checks (3 s apart) run on the test clock
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
            // getLastSentTextMessageParams keeps returning the same message on later rounds. The
            // delivered flag makes sure it is forwarded and reported as sent only once.
            if (!delivered && sent != null) {
                delivered = true;
                UpSmsGateway.deliver(sent.getDestinationAddress(), sent.getText());
                // Firing the sent PendingIntent tells the task that its SMS went out.
                sent.getSentIntent().send();
            }
        }
        // poll without a timeout returns null if the loop ran out, and the getString call then
        // throws.
        Bundle bundle = (Bundle) results.poll();
        assertNotNull(bundle.getString("serviceToken"));
        assertEquals("13800000000", bundle.getString("accountName"));
        assertEquals(1, bundle.getInt("siteId"));
    }

    @Test
    public void noSimCardGives6() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        new QuickLoginTask(app, "13800000000", resultHandler()).startLogin();
        // One idle is enough here because the error is expected before any SMS is sent or any
        // delayed check runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((ErrorStatus) results.poll()).getErrorCode());
    }
}
