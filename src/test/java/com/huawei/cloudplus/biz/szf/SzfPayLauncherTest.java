/*
 * Checks that the launcher starts the card activity for a result from a plain caller activity,
 * carrying the order's request id. It then replays that intent into the card activity and confirms
 * that back leaves it finishing with RESULT_CANCELED.
 */
package com.huawei.cloudplus.biz.szf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.cloudplus.common.entity.PayRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SzfPayLauncherTest {

    // The SZF card page opens on request 500 with the order; leaving it hands the caller a
    // cancel, which BaseActivity answers with the pay-type choice.
    @Test
    public void cardPageOpensOn500AndCancels() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        PayRequest request = new PayRequest();
        request.setRequestId("req-11");
        request.setAmount("5.00");
        // The launch goes through the caller, so the caller's shadow records the intent instead of
        // a real activity starting.
        new SzfPayLauncher(caller, request).startSzfPay();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(500, started.requestCode);
        assertEquals("req-11", started.intent.getStringExtra("requestId"));

        // Only create() runs, so back is pressed before the page has started or resumed.
        SzfPayActivity page = Robolectric.buildActivity(SzfPayActivity.class, started.intent).create().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
