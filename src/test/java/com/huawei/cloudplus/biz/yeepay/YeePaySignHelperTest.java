package com.huawei.cloudplus.biz.yeepay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calmeto.huawei.plugin.App;
import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.stubs.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class YeePaySignHelperTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    // From the legacy entry: with prepaid cards (2) the only pay type, the signed order opens the card
    // plug-in on request 300; its paid answer (with hmac) is reported and closes the entry with the result.
    @Test
    public void prepaidCardPaymentIsReported() throws Exception {
        StandInServer.start();
        StandInServer.setPayTypes("2");
        Intent order = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("userName", "Game Co").putExtra("userID", "900086").putExtra("applicationID", "10002")
                .putExtra("amount", "1.00").putExtra("productName", "coins").putExtra("productDesc", "coins")
                .putExtra("requestId", "req-2").putExtra("sign", "s").putExtra("environment", "ENV_TEST");
        Activity entry = Robolectric.buildActivity(HuaweiPayActivity.class, order).setup().get();
        ShadowActivity.IntentForResult[] started = {null};
        idleUntil(() -> (started[0] = shadowOf(entry).getNextStartedActivityForResult()) != null);
        assertEquals(300, started[0].requestCode);
        assertEquals("CH_MOBILE", started[0].intent.getStringExtra("support"));

        // Set only after the entry's launch, so it applies to the server calls made from here on,
        // which are the plug-in's.
        StandInServer.setPaid(true);
        App plugin = Robolectric.buildActivity(App.class, started[0].intent).setup().get();
        // The plug-in's fields are found by a breadth-first walk of its view tree, so the indexes
        // below follow layout order. The first EditText gets a 16-digit number and the second a
        // 6-digit one.
        List<EditText> fields = new ArrayList<>();
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(plugin.getWindow().getDecorView());
        // poll() returns null once the queue is empty, which ends the walk. Only ViewGroups add
        // their children.
        for (View v; (v = views.poll()) != null; ) {
            if (v instanceof EditText) {
                fields.add((EditText) v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        fields.get(0).setText("5555666677778888");
        fields.get(1).setText("777777");
        plugin.findViewById(9101).performClick();
        // The view with id 9002 exists only after the click on 9101 has been processed, so the
        // test waits for it before clicking.
        idleUntil(() -> plugin.findViewById(9002) != null);
        plugin.findViewById(9002).performClick();
        // The plug-in's result code and intent are handed to the entry by hand, since Robolectric
        // does not deliver results between the two activities.
        shadowOf(entry).receiveResult(started[0].intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        idleUntil(entry::isFinishing);
        // remove() reads the outcome and also clears it from the shared static map.
        JSONObject result = new JSONObject(HuaweiPayService.requestResults.remove("10002"));
        assertEquals("0", result.getString("returnCode"));
        assertEquals("req-2", result.getString("requestId"));
    }
}
