/*
 * Drives a phone-bill payment end to end through PayActivity under Robolectric. An order is stored
 * with PayStateManager under a calling pid, the activity is started for that pid, and a
 * PhoneBillDialogFragment built from the activity's initParams is shown on it. The test then asks
 * for an SMS code, copies the code StandInServer recorded, ticks the privacy box and presses Next,
 * polling the main looper until the activity finishes. StandInServer is started inside the test
 * and stopped in tearDown, so each run begins with a newly started server.
 */
package com.huawei.pay.ui.phonebill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.android.hwpay.service.PayStateManager;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.PaymentRequest;
import com.huawei.pay.ui.PayActivity;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Phone-bill pay in a recharge (pay_case 3): SMS code, privacy box, Next pays by type 23; unpaid gives -1. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBillPayTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Polls the condition up to 800 times, sleeping 25 ms and draining the main looper between
     * tries, so it gives up after about 20 seconds without failing by itself; the caller's
     * assertions then show whether the condition was met. Sleeping before each idle gives
     * background network work time to post its result.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void unpaidPhoneBillRechargeEndsWithFailure() throws Exception {
        StandInServer.start();
        PaymentRequest order = new PaymentRequest();
        order.userName = "Game Co";
        order.userId = "900086";
        order.applicationId = "10086";
        order.amount = "1.00";
        order.productName = "coins";
        order.productDesc = "100 coins";
        order.requestId = "req-p";
        order.sign = "s";
        order.packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Stored under "pid-p", the same value the intent passes as CallingPid, which is how the
        // activity is pointed at this order.
        PayStateManager.putRequestInfo("pid-p", order);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("pay_case", 3).putExtra("CallingPid", "pid-p");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        PhoneBillDialogFragment dialog = PhoneBillDialogFragment.newInstance(null, activity.initParams);
        activity.showDialogFragment(dialog, "alertdialog");
        ShadowLooper.idleMainLooper();
        dialog.phoneInput.setText("13800000000");
        new RightTextClickListener(dialog).onClick();
        // The SMS request does not finish within onClick; StandInServer holds a code to copy only
        // once codeSent has turned true.
        idleUntil(() -> dialog.codeSent);
        dialog.verifyCodeInput.setText(StandInServer.lastSmsCode());
        dialog.phoneBillCheckBox.setChecked(true);
        dialog.getDialog().findViewById(ViewIds.huaweipay_next_btn).performClick();
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(23, activity.initParams.getPayInfo().payType);
        assertEquals("-1", activity.initParams.getPayConfig().returnCode);
    }
}
