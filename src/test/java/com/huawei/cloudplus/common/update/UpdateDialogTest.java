/*
 * Starts the pay entry activity against the StandInServer and checks which dialog its startup
 * raises. An unknown service parameter brings up the must-update note. A foreign currency brings
 * up a question whose negative button lets the init go on to the pay page. A published update for
 * the app's own package brings up an offer: one button continues the payment, and the other starts
 * a download that, once cancelled, ends the payment. Orders come from intent extras through
 * order(), or from the service's payParams map through payForService. tearDown stops the server
 * and releases AccountDatabase, so no account state leaks between tests.
 */
package com.huawei.cloudplus.common.update;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.ShownDialogs;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.stubs.server.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The init held back by the currency question (InitTask) and the optional update offer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        com.huawei.cloudplus.common.account.AccountDatabase.release();
    }

    /**
     * Waits through ShownDialogs for a dialog showing the text. The cast holds because every
     * dialog these tests look for is a CustomDialog.
     */
    private static CustomDialog waitFor(String text) throws Exception {
        return (CustomDialog) ShownDialogs.waitFor(text);
    }

    /**
     * Every test uses this same order, and its amount "1.00" is the text that marks reaching the
     * pay page.
     */
    private static Intent order() {
        return new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("userName", "Game Co").putExtra("userID", "900086").putExtra("applicationID", "10086")
                .putExtra("amount", "1.00").putExtra("productName", "100 coins").putExtra("requestId", "req1")
                .putExtra("sign", "s").putExtra("environment", "ENV_TEST").putExtra("payTypes", "4|5");
    }

    /**
     * Copies each standard field of order() into a map and adds one extra entry. For example, key
     * "91" with "newParameter" gives ten entries. The map is parked in payParams under the key.
     */
    private static void payForService(String key, String extraKey, String extraValue) {
        Map<String, Object> params = new HashMap<>();
        for (String name : new String[] {"userName", "userID", "applicationID", "amount", "productName", "requestId", "sign",
                "environment", "payTypes"}) {
            params.put(name, order().getStringExtra(name));
        }
        params.put(extraKey, extraValue);
        HuaweiPayService.payParams.put(key, params);
        // The extras are replaced by only "pay"="YES" and "CallingPid"=key, so the activity can
        // reach the order only through that key.
        Robolectric.buildActivity(HuaweiPayActivity.class, new Intent(order()).replaceExtras(new android.os.Bundle())
                .putExtra("pay", "YES").putExtra("CallingPid", key)).setup();
    }

    @Test
    public void unknownParameterAsksForTheUpdate() throws Exception {
        // The single unrecognised entry is what leads to the must-update note instead of the pay
        // page.
        payForService("91", "newParameter", "1");
        waitFor(RuntimeEnvironment.getApplication().getString(R.string.must_update_note));
    }

    @Test
    public void confirmedForeignCurrencyRunsTheInitTask() throws Exception {
        payForService("90", "currency", "USD");
        // A non-default currency raises the confirmation, and its negative button continues the
        // init until the page with "1.00" shows.
        waitFor(RuntimeEnvironment.getApplication().getString(R.string.hwpay_currency_confirm)).getNegativeButton().performClick();
        waitFor("1.00");
    }

    @Test
    public void declinedOptionalUpdateGoesOnWithThePayment() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Gives the app's own installed package a signature, so its package info carries one when
        // the update check reads it.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("3082")};
        // Publishing version code 99999 for the app's own package is what makes the update offer
        // appear at startup.
        StandInServer.publishUpdate(app.getPackageName(), 99999, "9.9.9", new byte[] {1});
        Robolectric.buildActivity(HuaweiPayActivity.class, order()).setup();
        CustomDialog offer = waitFor(RuntimeEnvironment.getApplication().getString(R.string.title));
        // A visible positive button shows the offer can be declined, and clicking it leads on to
        // the pay page.
        assertTrue(offer.getPositiveButton().getVisibility() == View.VISIBLE);
        offer.getPositiveButton().performClick();
        waitFor("1.00");
    }

    @Test
    public void cancelledDownloadEndsThePayment() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("3082")};
        StandInServer.publishUpdate(app.getPackageName(), 99999, "9.9.9", new byte[] {1});
        // Registers 100000 total, free and available blocks on the data directory, so a space
        // check during the download sees room.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000);
        HuaweiPayActivity activity = Robolectric.buildActivity(HuaweiPayActivity.class, order()).setup().get();
        // The negative button on the offer takes the update, and the positive button on the next
        // dialog cancels the download.
        waitFor(app.getString(R.string.title)).getNegativeButton().performClick();
        waitFor(app.getString(R.string.huaweipay_update_requestdata)).getPositiveButton().performClick();
        // Drains the main looper so the work posted by the cancel runs before isFinishing is
        // checked.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
