/*
 * Starts AlipayActivity the way PayActivity does, with a PayRequest encrypted into the intent by
 * PayParamsCipher, and checks the result it sets. An unpaid SDK pay gives canceled, a pay within
 * the withhold limit hands off to the Alipay app, and an SDK error string gives a returnCode.
 * Server calls go to StandInServer, which each test starts and tearDown stops.
 */
package com.huawei.pay.ui.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.server.model.CardLimit;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Alipay as PayActivity starts it (request 52712); the SDK stand-in answers unpaid (6001). */
@RunWith(RobolectricTestRunner.class)
public class AlipaySdkPayTest {

    @After
    public void tearDown() {
        StandInServer.stop();
        // Only the wallet info under acct-a is removed, so other entries in the static cache stay.
        WalletInfoHolder.walletInfoManager.walletInfos.remove("acct-a");
    }

    /**
     * Each test passes its own pid as callingPid.
     */
    private static AlipayActivity start(String pid) {
        PayRequest request = new PayRequest();
        request.callingPid = pid;
        request.accountId = "acct-a";
        request.userId = "900086";
        request.userName = "Game Co";
        request.amount = "1.00";
        request.productName = "coins";
        request.productDesc = "100 coins";
        request.requestId = "req-a";
        request.packageName = RuntimeEnvironment.getApplication().getPackageName();
        request.extra = new PayEvent(request.packageName, 1);
        request.setPayId("AliPay");
        request.setPayType(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlipayActivity.class);
        // The request travels encrypted in the intent extras, and the activity reads it back on
        // create.
        PayParamsCipher.encryptInitParams(intent, request);
        return Robolectric.buildActivity(AlipayActivity.class, intent).setup().get();
    }

    /**
     * Polls for up to 800 rounds of 25 ms, 20 s in all, running the main looper each round. It
     * returns quietly on timeout, so the asserts after it decide the outcome.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void unpaidSdkPayHandsBackCanceled() throws Exception {
        StandInServer.start();
        AlipayActivity activity = start("pid-a");
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The pay id given with setPayId ends up as the order title in the pay config.
        assertEquals("AliPay", activity.initParams.getPayConfig().orderTitle);
    }

    @Test
    public void payAndSignWithinTheWithholdLimitOpensTheAlipayApp() throws Exception {
        StandInServer.start();
        PackageInfo alipayApp = new PackageInfo();
        alipayApp.packageName = "com.eg.android.AlipayGphone";
        alipayApp.versionCode = 77;
        // Installs a package under the Alipay app's name so the activity finds the app on the
        // device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipayApp);
        BankCardList wallet = new BankCardList();
        wallet.creditCards = new java.util.ArrayList<>();
        // An AliPay limit of 20000L is put in the wallet info for acct-a, the request's account.
        wallet.creditCards.add(new CardLimit("AliPay", 20000L));
        WalletInfoHolder.walletInfoManager.walletInfos.put("acct-a", wallet);
        AlipayActivity activity = start("pid-c");
        ShadowLooper.idleMainLooper();
        ((HwDialogInterface) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult alipays = shadowOf(activity).getNextStartedActivityForResult();
        // The app is opened with an alipays: URI started for a result.
        assertEquals("alipays", alipays.intent.getData().getScheme());
        // When the app answers canceled, the activity finishes with RESULT_CANCELED too.
        shadowOf(activity).receiveResult(alipays.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkNetworkErrorReports30005() {
        AlipayActivity activity = start("pid-b");
        // Calls the static result handler directly with an SDK result string, and status 6002
        // gives returnCode 30005.
        AlipayActivity.dealAlipayResult(activity, "resultStatus={6002};memo={};result={}");

        assertEquals("30005", activity.initParams.getPayConfig().returnCode);
    }
}
