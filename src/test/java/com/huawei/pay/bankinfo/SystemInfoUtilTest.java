/*
 * Queries the system dictionary through StandInServer and waits for the handler's result message.
 * It then throws away the in-memory dictionary and checks that initCache rebuilds the security
 * questions from the stored copy.
 */
package com.huawei.pay.bankinfo;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoUtilTest {
    @After
    public void tearDown() {
        StandInServer.stop();
        // dics is static and the stored dicJsonStr outlives the test, so both are cleared to keep
        // later tests from reading this dictionary.
        SystemInfoUtil.dics = null;
        PayPrefs.of(RuntimeEnvironment.getApplication()).remove("dicJsonStr");
    }

    @Test
    public void dictionaryFromServerIsCachedAndReloaded() throws Exception {
        StandInServer.start();
        final int[] what = {0};
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(android.os.Message msg) { what[0] = msg.what; }
        };
        SystemInfoUtil.querySystemInfoFromServer(handler, 1, 2);
        // Polls up to 400 times at 50 ms, about 20 s, idling the main looper each round so the
        // handler message can be delivered.
        for (int i = 0; i < 400 && what[0] == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, what[0]);
        // With dics nulled, the questions can only come back through initCache from what the query
        // stored.
        SystemInfoUtil.dics = null;
        SystemInfoUtil.initCache();
        assertEquals(Arrays.asList("Q1", "Q2", "Q3"), SystemInfoUtil.getSecQuestions(RuntimeEnvironment.getApplication()));
    }
}
