/*
 * Robolectric tests of the SMS-code payment in TypaySdkActivity against StandInServer. Each test
 * starts the activity with the payment extras, clicks send, broadcasts an SMS that carries the
 * server's last billing code, confirms the result window, and checks the result intent. setUp
 * starts the server and gives the shadow TelephonyManager fixed ids; tearDown stops the server.
 */
package com.bralenix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.huawei.stubs.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TypaySdkActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Fixed subscriber and device ids make telephony lookups return known values instead of
        // null.
        shadowOf(tm).setSubscriberId("460031234567890");
        shadowOf(tm).setDeviceId("860000000000001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Polls up to 800 times, 25 ms apart (about 20 s), idling the main looper each time so posted
     * UI work runs; the final assert fails the test if the condition never became true.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 800 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    /** An SMS-DELIVER PDU from 118030 with a UCS-2 body. */
    static byte[] pdu(String body) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Fixed header bytes, copied as they are; only the length byte and the text below change
        // between calls.
        out.write(new byte[] {0x00, 0x04, 0x06, (byte) 0x81, 0x11, 0x08, 0x03, 0x00, 0x08, 0x52, 0x21, 0x51, 0, 0, 0, 0});
        byte[] text = body.getBytes("UTF-16BE");
        // The length is written as a single byte (the low 8 bits), so a 10-character body gives
        // 20, and bodies over 127 characters would not fit.
        out.write(text.length);
        out.write(text);
        return out.toByteArray();
    }

    static TypaySdkActivity start(Application app) {
        Intent intent = new Intent(app, TypaySdkActivity.class).putExtra("apsecret", "secret").putExtra("appChargeID", "90001")
            .putExtra("appid", "app1").putExtra("requestId", "req1").putExtra("sign", "s").putExtra("appName", "Game");
        // setup() runs the create, start and resume steps before the activity is returned.
        return Robolectric.buildActivity(TypaySdkActivity.class, intent).setup().get();
    }

    private TypaySdkActivity payWithSmsCode() throws Exception {
        final TypaySdkActivity activity = start(app);
        waitFor(() -> activity.mWindowType == 0);
        // Clicking the send button asks the server for a code; the test then waits until
        // mGetCodeResult is set.
        activity.findViewById(activity.getIdByresid("sendBtn")).performClick();
        waitFor(() -> activity.mGetCodeResult != null);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The code is read back from StandInServer, so the SMS always matches the code the server
        // sent out for this run.
        sms.putExtra("pdus", new Object[] {pdu("您的验证码为：" + StandInServer.lastBillingCode() + "。")});
        // The permission is granted before the broadcast is sent.
        shadowOf(app).grantPermissions("android.permission.BROADCAST_SMS");
        app.sendBroadcast(sms);
        // A window type of 1 is the result window; the test waits for it before clicking confirm.
        waitFor(() -> activity.mWindowType == 1);
        activity.findViewById(activity.getIdByresid("resultsure")).performClick();
        // The test waits until the activity is finishing, so the result intent is final when it is
        // read.
        waitFor(activity::isFinishing);
        return activity;
    }

    @Test
    public void smsCodePayReturnsTheOrder() throws Exception {
        StandInServer.setPaid(true);
        ShadowActivity result = shadowOf(payWithSmsCode());
        // A paid charge returns resultCode 0 and an order number starting with "O", and echoes the
        // requestId extra.
        assertEquals(0, result.getResultIntent().getIntExtra("resultCode", -1));
        assertTrue(result.getResultIntent().getStringExtra("orderSn").startsWith("O"));
        assertEquals("req1", result.getResultIntent().getStringExtra("requestId"));
    }

    @Test
    public void unpaidChargeIsAFailure() throws Exception {
        StandInServer.setPaid(false);
        ShadowActivity result = shadowOf(payWithSmsCode());
        // With the server set to unpaid, the same flow ends with resultCode 1015.
        assertEquals(1015, result.getResultIntent().getIntExtra("resultCode", -1));
    }
}
