/*
 * Registers CheckPsdReceiver and LogoutReceiver on the Robolectric application and broadcasts
 * their success, cancel and failure actions. It records what each receiver delivers to one shared
 * CloudRequestHandler. Because every callback appends to one list, the final string checks both
 * which callbacks ran and how many times.
 */
package com.huawei.hwid.api.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Caller side: the check-password and logout answers reach the caller's handler once. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Filled in broadcast order. onFinish adds the bundle's userId string and onError adds the
     * error code, which is why the expected text mixes both kinds of value.
     */
    private final List<Object> results = new ArrayList<>();
    private final CloudRequestHandler handler = new CloudRequestHandler() {
        public void onFinish(Bundle bundle) { results.add(bundle.getString("userId")); }
        public void onError(ErrorStatus errorStatus) { results.add(errorStatus.getErrorCode()); }
    };

    /**
     * sendBroadcast only queues delivery. Idling the main looper runs the matching receivers
     * before the next step, so each broadcast's effect is recorded before the next one is sent.
     */
    private void send(Application app, String action, Bundle bundle) {
        app.sendBroadcast(new Intent(action).putExtra("bundle", bundle));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void checkPasswordAndLogoutResults() {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("com.huawei.cloudserive.checkPsdSuccess");
        filter.addAction("com.huawei.cloudserive.checkPsdCancel");
        app.registerReceiver(new CheckPsdReceiver(app, handler), filter);
        Bundle ok = new Bundle();
        ok.putString("userId", "10086");
        send(app, "com.huawei.cloudserive.checkPsdSuccess", ok);
        // The cancel broadcast carries a null bundle, so only the action tells the receiver what
        // happened.
        send(app, "com.huawei.cloudserive.checkPsdCancel", null);

        app.registerReceiver(new LogoutReceiver(app, handler), new IntentFilter("com.huawei.hwid.ACTION_LOGOUT_FAIL"));
        send(app, "com.huawei.hwid.ACTION_LOGOUT_FAIL", null);
        // Four broadcasts yield three list entries, so one of them delivers nothing to the
        // handler. The single assertion at the end fixes both the count and the order.
        LogoutReceiver cancel = new LogoutReceiver(app, handler);
        app.registerReceiver(cancel, new IntentFilter("com.huawei.hwid.ACTION_LOGOUT_CANCEL"));
        send(app, "com.huawei.hwid.ACTION_LOGOUT_CANCEL", null);
        assertEquals("[10086, 19, 3002]", results.toString());
    }
}
