package com.huawei.cloudplus.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.ShownDialogs;
import com.huawei.stubs.server.StandInServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** C1: the legacy entry with a caller's order runs the pay flow up to the page for the user. */
@RunWith(RobolectricTestRunner.class)
public class PayControllerTest {
    private Activity activity;
    private org.robolectric.android.controller.ActivityController<HuaweiPayActivity> entry;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        com.huawei.cloudplus.common.account.AccountDatabase.release();
    }

    private Dialog pay(String payTypes, String shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("userName", "Game Co").putExtra("userID", "900086").putExtra("applicationID", "10086")
                .putExtra("amount", "1.00").putExtra("productName", "100 coins").putExtra("requestId", "req1")
                .putExtra("sign", "s").putExtra("environment", "ENV_TEST").putExtra("payTypes", payTypes);
        activity = Robolectric.buildActivity(HuaweiPayActivity.class, intent).setup().get();
        return ShownDialogs.waitFor(shown);
    }

    /** Service mode: the order waits in the service's map under the caller's key. */
    private void payForService(String key, Object amount) {
        Map<String, Object> order = new HashMap<>();
        order.put("userName", "Game Co");
        order.put("userID", "900086");
        order.put("applicationID", "10086");
        order.put("amount", amount);
        order.put("productName", "100 coins");
        order.put("requestId", "req-" + key);
        order.put("sign", "s");
        order.put("environment", "ENV_TEST");
        order.put("payTypes", "4|5");
        HuaweiPayService.payParams.put(key, order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("pay", "YES").putExtra("CallingPid", key);
        entry = Robolectric.buildActivity(HuaweiPayActivity.class, intent).setup();
        activity = entry.get();
    }

    @Test
    public void orderReachesTheCardPayPage() throws Exception {
        Dialog page = pay("4|5", "1.00");
        assertTrue(ShownDialogs.shows(page.getWindow().getDecorView(), "100 coins"));
    }

    @Test
    public void channelSuccessIsReportedAndHandedBack() throws Exception {
        pay("4|5", "1.00");
        com.huawei.cloudplus.common.entity.PayEntity order = new com.huawei.cloudplus.common.entity.PayEntity();
        order.setServerServiceName("bank_chanel");
        order.setEnvironment("ENV_TEST");
        order.setRequestId("req1");
        order.setAmount("100");
        new com.huawei.cloudplus.common.request.ServiceRequestThread(order, null, null, 0, 0).run();
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        for (int i = 0; i < 2000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Intent back = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("0", back.getStringExtra("returnCode"));
        assertEquals("req1", back.getStringExtra("requestId"));
        assertNotEquals("no such order", back.getStringExtra("sign"));
    }

    @Test
    public void cancelOnThePayPageLeaves30000ForTheService() throws Exception {
        payForService("77", "1.00");
        Dialog page = ShownDialogs.waitFor("1.00");
        page.findViewById(R.id.huaweipay_cancel_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("30000", new JSONObject(HuaweiPayService.requestResults.get("77")).getString("returnCode"));
    }

    @Test
    public void badParameterGives30001() throws Exception {
        payForService("78", 1.0d);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30001", new JSONObject(HuaweiPayService.requestResults.get("78")).getString("returnCode"));
    }

    @Test
    public void closedEntryLeaves30099ForTheService() throws Exception {
        payForService("79", "1.00");
        ShownDialogs.waitFor("1.00");
        entry.pause().stop().destroy();
        assertEquals("30099", new JSONObject(HuaweiPayService.requestResults.get("79")).getString("returnCode"));
    }
}
