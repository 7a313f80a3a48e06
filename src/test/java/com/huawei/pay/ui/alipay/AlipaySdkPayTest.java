package com.huawei.pay.ui.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** D2: Alipay SDK pay as PayActivity starts it (request 52712); the SDK stand-in answers unpaid (6001). */
@RunWith(RobolectricTestRunner.class)
public class AlipaySdkPayTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static AlipayActivity start(String pid) {
        PayRequest request = new PayRequest();
        request.callingPid = pid;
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
        PayParamsCipher.encryptInitParams(intent, request);
        return Robolectric.buildActivity(AlipayActivity.class, intent).setup().get();
    }

    @Test
    public void unpaidSdkPayHandsBackCanceled() throws Exception {
        StandInServer.start();
        AlipayActivity activity = start("pid-a");
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("AliPay", activity.initParams.getPayConfig().orderTitle);
    }

    @Test
    public void sdkNetworkErrorReports30005() {
        AlipayActivity activity = start("pid-b");
        AlipayActivity.dealAlipayResult(activity, "resultStatus={6002};memo={};result={}");

        assertEquals("30005", activity.initParams.getPayConfig().returnCode);
    }
}
