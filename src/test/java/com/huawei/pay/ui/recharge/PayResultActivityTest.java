/*
 * Opens PayResultActivity with a minimal PayRequest, pay type 1 and calling pid "77" matching its
 * PayEvent, passed through PayParamsCipher.encryptInitParams. It then checks that the fragment
 * tagged "alertdialog" is a PayResultDialog. This test starts no StandInServer.
 */
package com.huawei.pay.ui.recharge;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.ui.auth.PayResultDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The result page (pay target 1) opens the result dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    @Test
    public void resultPageShowsTheResultDialog() {
        PayRequest request = new PayRequest();
        request.callingPid = "77";
        request.extra = new PayEvent("77", 1);
        request.getPayInfo().payType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
        PayParamsCipher.encryptInitParams(intent, request);
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        // Showing the dialog is a fragment transaction that runs on the main looper; without this
        // idle the lookup by tag would find nothing.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("alertdialog") instanceof PayResultDialog);
    }
}
