/*
 * Starts HuaweiPayActivity, the checkout entry, and checks where it goes next: on to PayActivity,
 * to a location guide first, straight back with a parameter error, or through the licence page
 * when called through the service. Robolectric does not launch activities, so each next one is
 * read from the shadow's started intents and built by hand where it is needed.
 */
package com.huawei.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.android.hwpay.service.PayStateManager;
import com.huawei.pay.ui.setting.LicenseActivity;
import com.huawei.stubs.server.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The checkout entry started directly with pay extras (pay_case 1). */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPayActivityTest {

    /**
     * A complete set of pay extras for pay_case 1; the tests remove extras or wrap the set to
     * reach the other paths.
     */
    private static Intent payIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("pay_case", 1).putExtra("userName", "Game Co").putExtra("userID", "900086")
                .putExtra("applicationID", "10086").putExtra("amount", "1.00").putExtra("productName", "coins")
                .putExtra("productDesc", "100 coins").putExtra("requestId", "req-1").putExtra("sign", "s");
    }

    /**
     * StandInServer is static, and stopping it keeps one test's server from answering the next
     * test.
     */
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void checkoutHandsTheStoredRequestToPayActivity() throws Exception {
        StandInServer.start();
        HuaweiPayActivity activity = Robolectric.buildActivity(HuaweiPayActivity.class, payIntent()).setup().get();
        // Runs the posted startup work, after which the cashier intent has been started.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("pay_case", 0));
        // The request is not in the extras: PayActivity gets only CallingPid and uses it to look
        // up the stored request in PayStateManager.
        assertEquals("req-1", PayStateManager.getRequestInfo(next.getStringExtra("CallingPid")).requestId);
    }

    /** Location off: the location guide shows first; "don't remind" then cancel saves the choice and the checkout goes on. */
    @Test
    public void locationOffShowsTheGuideThenGoesOn() throws Exception {
        StandInServer.start();
        android.location.LocationManager location = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        // With both the gps and network providers off, the checkout shows the guide and does not
        // start PayActivity yet.
        shadowOf(location).setProviderEnabled("gps", false);
        shadowOf(location).setProviderEnabled("network", false);
        HuaweiPayActivity activity = Robolectric.buildActivity(HuaweiPayActivity.class, payIntent()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog guide = ShadowDialog.getLatestDialog();
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Ticks "don't remind", then presses button2, the negative button; the choice is saved as
        // value 1 in the GpsSwitchManager preferences.
        guide.findViewById(com.huawei.pay.ViewIds.gps_guide_noremainder).performClick();
        guide.findViewById(android.R.id.button2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(com.huawei.pay.location.GpsSwitchManager.getInstance(activity).preferences.getAll().containsValue(1));
        // After the guide is cancelled, the checkout goes on to PayActivity as in the first test.
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingAmountAnswersParamError() {
        Intent intent = payIntent();
        intent.removeExtra("amount");
        Activity activity = Robolectric.buildActivity(HuaweiPayActivity.class, intent).setup().get();

        // The error is signalled by returnCode 30001 in the result data, while the result code
        // stays RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertNotNull(result);
        assertEquals("30001", result.getStringExtra("returnCode"));
    }

    /** Through the service (pay_case 2) the licence is asked first; refusing it answers the waiting call with 30000. */
    @Test
    public void refusedLicenceCancelsTheWaitingCall() {
        // pay_case 2 reads the order from HuaweiPayService.payParams by CallingPid, so the extras
        // are copied there as strings.
        Map<String, String> order = new HashMap<String, String>();
        Bundle extras = payIntent().getExtras();
        for (String key : extras.keySet()) {
            order.put(key, String.valueOf(extras.get(key)));
        }
        HuaweiPayService.payParams.put("77_lic", order);
        // requestLocks holds the object that the service call waits on, and the answer is written
        // to requestResults under the same key.
        HuaweiPayService.requestLocks.put("77_lic", new Object()); // the service call waiting on it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class).putExtra("pay_case", 2)
                .putExtra("CallingPid", "77_lic");
        HuaweiPayActivity activity = Robolectric.buildActivity(HuaweiPayActivity.class, intent).setup().get();
        Intent toLicence = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), toLicence.getComponent().getClassName());

        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class, toLicence).setup().get();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Hands the licence result back to the checkout, which on refusal answers the waiting call
        // with 30000.
        shadowOf(activity).receiveResult(toLicence, shadowOf(licence).getResultCode(), null);

        // The static maps are cleared before the assert, so a failure does not leave them behind
        // for later tests.
        HuaweiPayService.payParams.remove("77_lic");
        HuaweiPayService.requestLocks.remove("77_lic");
        assertTrue(HuaweiPayService.requestResults.remove("77_lic").contains("\"returnCode\":\"30000\""));
    }
}
