/*
 * Checks how WalletPushReceiver forwards push input. listen registers a receiver for the PUSH_MSG
 * and PUSH_TOKEN actions that collects every intent into received. A MESSAGE broadcast sent to the
 * app's own package comes back as PUSH_MSG, carrying the msg bytes and the token under the app's
 * extra names. TOKEN intents fed straight to onReceive come back as PUSH_TOKEN, with the BUNDLE
 * extra present only when a bundle was given.
 */
package com.huawei.wallet.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push SDK's callbacks come back as the app's own push broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class WalletPushReceiverTest {
    private final List<Intent> received = new ArrayList<Intent>();

    private Application listen() {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("com.huawei.wallet.push.action.PUSH_MSG");
        filter.addAction("com.huawei.wallet.push.action.PUSH_TOKEN");
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        return app;
    }

    @Test
    public void pushMessageIsRebroadcast() {
        Application app = listen();
        // setPackage addresses the broadcast to this app's package; delivery runs on the main
        // looper, hence the idle before counting.
        app.sendBroadcast(new Intent("com.huawei.android.pushagent.MESSAGE").setPackage(app.getPackageName())
                .putExtra("msg", new byte[] {1, 2}).putExtra("token", "T1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("com.huawei.wallet.push.action.PUSH_MSG", received.get(0).getAction());
        assertArrayEquals(new byte[] {1, 2}, received.get(0).getByteArrayExtra("com.huawei.wallet.push.extra.PUSH_MSG"));
        assertEquals("T1", received.get(0).getStringExtra("com.huawei.wallet.push.extra.PUSH_TOKEN"));
    }

    @Test
    public void tokenWithoutBundleCarriesNoBundleExtra() {
        Application app = listen();
        // Calling onReceive directly bypasses broadcast routing for the input, but the
        // rebroadcasts still arrive through the main looper.
        new WalletPushReceiver().onReceive(app, new Intent("com.huawei.android.pushagent.TOKEN").putExtra("token", "T2"));
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        new WalletPushReceiver().onReceive(app, new Intent("com.huawei.android.pushagent.TOKEN").putExtra("token", "T3").putExtra("bundle", bundle));
        shadowOf(Looper.getMainLooper()).idle();
        // Two inputs give two broadcasts in call order: T2 with no bundle, then T3, whose bundle
        // entry k=v is copied across.
        assertEquals(2, received.size());
        assertFalse(received.get(0).hasExtra("com.huawei.wallet.push.extra.BUNDLE"));
        assertEquals("v", received.get(1).getBundleExtra("com.huawei.wallet.push.extra.BUNDLE").getString("k"));
    }
}
