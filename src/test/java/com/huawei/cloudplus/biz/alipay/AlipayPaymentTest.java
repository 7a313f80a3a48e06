package com.huawei.cloudplus.biz.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alipay.android.app.AlixPayStandIn;
import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.stubs.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlipayPaymentTest {

    @Before
    public void setUp() throws Exception {
        // The server has to be running before any payment code tries to reach it.
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Only packageName is set; that is enough for the package manager to report the app as
        // installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.alipay.android.app";
        shadowOf(app.getPackageManager()).installPackage(alipay);
        // A bindService call only reaches AlixPayStandIn when its intent matches this one on both
        // action and package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.alipay.android.app.IAlixPay").setPackage("com.alipay.android.app"),
                new ComponentName("com.alipay.android.app", "AlixPayService"), new AlixPayStandIn());
    }

    @After
    public void tearDown() {
        // The paid flag is static, so clearing it here stops one test's answer from reaching the
        // next test.
        AlixPayStandIn.setPaid(false);
        StandInServer.stop();
    }

    // The installed Alipay app takes the signed order through IAlixPay; the result is reported
    // and handed back to the caller.
    private Intent pay(boolean paid) throws InterruptedException {
        AlixPayStandIn.setPaid(paid);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PayRequest request = new PayRequest();
        request.setUserName("developer");
        request.setRequestId("req-1");
        request.setAmount("1.00");
        // Pay type 5 is the only entry added to the request's SDK config.
        request.sdkConfig.payTypes.add(5);
        // The quoted out_trade_no T1 and total_fee 1.00 are what paidOrderReturnsSuccess expects
        // back as orderID and amount; "SIGN" is passed as the signature.
        new AlipayPayment(activity, request).pay("partner=\"2088\"&out_trade_no=\"T1\"&subject=\"coins\""
                + "&total_fee=\"1.00\"&body=\"100 coins\"", "SIGN");
        // Each round drains the main looper and then sleeps 20 ms, so work posted from other
        // threads gets run; it stops at 1000 rounds (about 20 s) or as soon as the activity is
        // finishing.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the flow never finished the activity within the bound, the test fails here and not on
        // a null result.
        assertTrue(activity.isFinishing());
        // This is the intent that was passed to setResult before finish; pay(false) reads the same
        // extras to find the failure.
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void paidOrderReturnsSuccess() throws Exception {
        Intent result = pay(true);
        assertEquals("0", result.getStringExtra("returnCode"));
        assertEquals("T1", result.getStringExtra("orderID"));
        assertEquals("1.00", result.getStringExtra("amount"));
    }

    // From the legacy entry: with Alipay the only pay type, the order is signed ("paySign"), paid in
    // the app and reported; the report's developer sign goes into the result.
    @Test
    public void legacyEntryPaysThroughTheAppAndReports() throws Exception {
        StandInServer.setPayTypes("5");
        AlixPayStandIn.setPaid(true);
        Intent order = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("userName", "Game Co").putExtra("userID", "900086").putExtra("applicationID", "10005")
                .putExtra("amount", "1.00").putExtra("productName", "coins").putExtra("productDesc", "coins")
                .putExtra("requestId", "req-5").putExtra("sign", "s").putExtra("environment", "ENV_TEST");
        // setup() runs create, start and resume, so the entry page begins its flow at once.
        Activity entry = Robolectric.buildActivity(HuaweiPayActivity.class, order).setup().get();
        // This is the same polling as in pay, with up to 800 rounds of 25 ms.
        for (int i = 0; i < 800 && !entry.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // remove() takes the result out of the shared static map under applicationID "10005", so
        // it cannot leak into later tests; if nothing was stored, building the JSONObject fails.
        JSONObject result = new JSONObject(HuaweiPayService.requestResults.remove("10005"));
        assertEquals("0", result.getString("returnCode"));
        assertEquals("req-5", result.getString("requestId"));
        // The sign is only checked for length over 20 characters, because its value comes from the
        // report.
        assertTrue(result.getString("sign").length() > 20);
    }

    @Test
    public void unpaidOrderReturnsFailure() throws Exception {
        Intent result = pay(false);
        // An unpaid order comes back with "-1" and the "ERROR" message in place of order details.
        assertEquals("-1", result.getStringExtra("returnCode"));
        assertEquals("ERROR", result.getStringExtra("errMsg"));
    }
}
