package com.huawei.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.android.hwpay.service.PayStateManager;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D1: the checkout entry started directly with pay extras (pay_case 1). */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPayActivityTest {

    private static Intent payIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("pay_case", 1).putExtra("userName", "Game Co").putExtra("userID", "900086")
                .putExtra("applicationID", "10086").putExtra("amount", "1.00").putExtra("productName", "coins")
                .putExtra("productDesc", "100 coins").putExtra("requestId", "req-1").putExtra("sign", "s");
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void checkoutHandsTheStoredRequestToPayActivity() throws Exception {
        StandInServer.start();
        HuaweiPayActivity activity = Robolectric.buildActivity(HuaweiPayActivity.class, payIntent()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("pay_case", 0));
        assertEquals("req-1", PayStateManager.getRequestInfo(next.getStringExtra("CallingPid")).requestId);
    }

    @Test
    public void missingAmountAnswersParamError() {
        Intent intent = payIntent();
        intent.removeExtra("amount");
        Activity activity = Robolectric.buildActivity(HuaweiPayActivity.class, intent).setup().get();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertNotNull(result);
        assertEquals("30001", result.getStringExtra("returnCode"));
    }
}
