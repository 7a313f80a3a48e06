/*
 * Exercises the account database singleton and the encrypted preferences. Developer replies are
 * saved per application id and looked up with a row limit. An encrypted string must round-trip,
 * while the raw stored value differs from it. The singleton is released after every test.
 */
package com.huawei.cloudplus.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.huawei.cloudplus.common.util.PayPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AccountBind.db keeps the developer replies, and the pay prefs keep values encrypted. */
@RunWith(RobolectricTestRunner.class)
public class AccountDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AccountDatabase.release();
    }

    private static DeveloperInfo info(String appId, String reply) {
        DeveloperInfo info = new DeveloperInfo();
        info.setApplicationId(appId);
        info.setDeveloperInfo(reply);
        return info;
    }

    @Test
    public void developerReplyIsStoredOncePerApplication() {
        AccountDatabase db = AccountDatabase.getInstance(app);
        db.saveDeveloperInfo(info("10086", "{\"returnCode\":\"0\"}"));
        db.saveDeveloperInfo(info("10086", "{\"returnCode\":\"1\"}"));
        // A second save for the same application replaces the first, so the query returns the
        // newer reply. An application that was never saved yields null.
        assertEquals("{\"returnCode\":\"1\"}", db.queryDeveloperInfo(3, "10086").getDeveloperInfo());
        assertNull(db.queryDeveloperInfo(3, "10010"));
    }

    @Test
    public void onlyTheNewestRowsAreSearched() throws Exception {
        AccountDatabase db = AccountDatabase.getInstance(app);
        // Four rows are saved, with 10 ms passing between saves on both Robolectric's clock and
        // real time, so their timestamps are distinct and ordered.
        for (int i = 0; i < 4; i++) {
            db.saveDeveloperInfo(info("app" + i, "reply" + i));
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // With a limit of 3, only the three newest rows, app1 to app3, are searched. app0, the
        // oldest, is therefore not found even though it was saved.
        assertEquals("reply3", db.queryDeveloperInfo(3, "app3").getDeveloperInfo());
        assertNull(db.queryDeveloperInfo(3, "app0"));
    }

    @Test
    public void encryptedPrefRoundTrips() {
        PayPreferences.saveStringAes(app, "st", "token-1");
        assertEquals("token-1", PayPreferences.getAesString(app, "st"));
        // getString2 reads the stored value without decrypting it, so it must differ from the
        // plain text.
        assertNotEquals("token-1", PayPreferences.getString2(app, "st"));
    }
}
