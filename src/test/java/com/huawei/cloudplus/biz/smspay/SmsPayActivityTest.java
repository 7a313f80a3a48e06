package com.huawei.cloudplus.biz.smspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.stubs.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SmsPayActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Alternates draining the main looper with 25 ms sleeps until done returns true or 800 rounds,
     * about 20 seconds, have passed. It returns quietly on timeout, so the caller's next assertion
     * is what fails.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    // Telecom from the legacy entry: SMS pay (12) opens the SMS page; Next signs the order and starts
    // the telecom pay screen on 600; its answer is reported and the entry closes with the result.
    @Test
    public void telecomPaymentIsSignedPaidAndReported() throws Exception {
        StandInServer.start();
        StandInServer.setPayTypes("12");
        Context app = RuntimeEnvironment.getApplication();
        // The subscriber id is set on the telephony shadow before the entry is built, so it is
        // already in place when the SMS pay path runs.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460031234567890");
        Intent order = new Intent(app, HuaweiPayActivity.class)
                .putExtra("userName", "Game Co").putExtra("userID", "900086").putExtra("applicationID", "10012")
                .putExtra("amount", "1.00").putExtra("productName", "coins").putExtra("productDesc", "coins")
                .putExtra("requestId", "req-12").putExtra("sign", "s").putExtra("environment", "ENV_TEST");
        Activity entry = Robolectric.buildActivity(HuaweiPayActivity.class, order).setup().get();
        // One-element arrays let the lambdas below store what they polled, because captured locals
        // must be effectively final.
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(entry).getNextStartedActivity()) != null);
        // Robolectric only records launches and does not start them. The entry's started intent is
        // therefore replayed into a real SMS activity.
        SmsPayActivity sms = Robolectric.buildActivity(SmsPayActivity.class, next[0]).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.small_sms_next).performClick();
        ShadowActivity.IntentForResult[] telecom = {null};
        // Polling passes over any earlier launch for a result and stops only on request code 600.
        // On timeout the assertions that follow fail.
        idleUntil(() -> (telecom[0] = shadowOf(sms).getNextStartedActivityForResult()) != null && telecom[0].requestCode == 600);
        assertEquals(600, telecom[0].requestCode);
        assertEquals("com.bralenix.iap.TypaySdkActivity", telecom[0].intent.getComponent().getClassName());

        // Simulates the carrier screen returning success with an order number. The SMS activity
        // reports it, after which both activities finish.
        shadowOf(sms).receiveResult(telecom[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("resultCode", 0).putExtra("orderSn", "B1"));
        idleUntil(entry::isFinishing);
        // The result map is keyed by the order's applicationID. remove() reads the entry and also
        // clears it from the shared static map.
        JSONObject result = new JSONObject(HuaweiPayService.requestResults.remove("10012"));
        assertEquals("0", result.getString("returnCode"));
        assertEquals("req-12", result.getString("requestId"));
        assertTrue(sms.isFinishing());
    }

    // The carrier SMS pay page shows the small dialog with the order amount and the carrier.
    @Test
    public void smallDialogShowsAmount() {
        // Built without the entry or the server: the intent alone carries what the dialog shows,
        // with 12 as the only pay type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsPayActivity.class)
                .putExtra("showSmall", true).putExtra("amount", "2.00").putExtra("productName", "coins")
                .putExtra("requestId", "req-9").putExtra("payEvent", new PayEvent("pid-9", 1))
                .putIntegerArrayListExtra("paytype", new ArrayList<Integer>(Arrays.asList(12)));
        Robolectric.buildActivity(SmsPayActivity.class, intent).create().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView amount = (TextView) dialog.findViewById(R.id.small_page_amount);
        assertEquals("2.00", amount.getText().toString());
        TextView desc = (TextView) dialog.findViewById(R.id.small_smspay_desc);
        String telecom = RuntimeEnvironment.getApplication().getString(R.string.dianxin);
        // The carrier name is matched by containment because it sits inside a longer description.
        assertTrue(desc.getText().toString().contains(telecom));
    }
}
