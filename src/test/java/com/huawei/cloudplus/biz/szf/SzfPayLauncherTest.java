package com.huawei.cloudplus.biz.szf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.cloudplus.common.entity.PayRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SzfPayLauncherTest {

    // B8: the SZF card page opens on request 500 and, when left, returns cancel code 30000.
    @Test
    public void cardPageReturnsCancelOn500() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        PayRequest request = new PayRequest();
        request.setRequestId("req-11");
        request.setAmount("5.00");
        new SzfPayLauncher(caller, request).startSzfPay();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(500, started.requestCode);

        SzfPayActivity page = Robolectric.buildActivity(SzfPayActivity.class, started.intent).create().get();
        page.onBackPressed();
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("30000", result.getStringExtra("returnCode"));
        assertEquals("req-11", result.getStringExtra("requestId"));
    }
}
