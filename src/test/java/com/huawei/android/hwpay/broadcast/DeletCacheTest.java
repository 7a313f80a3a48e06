/*
 * Checks that two broadcasts sent to the app's own package clear different stores. The
 * remove-account action drops the stored access token but keeps developer records; the
 * delete-cache action drops developer records but keeps the token. Each test seeds both stores
 * through withDeveloper and CloudAccountManager, sends the action, then reads both stores back.
 * tearDown releases the AccountDatabase instance so the next test starts from a fresh one.
 */
package com.huawei.android.hwpay.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.cloudplus.common.account.AccountDatabase;
import com.huawei.cloudplus.common.account.DeveloperInfo;
import com.huawei.cloudservice.CloudAccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeletCacheTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The database is reached through getInstance, so it is released after every test to keep
        // rows saved by one test out of the next.
        AccountDatabase.release();
    }

    private void send(String action) {
        // setPackage limits delivery to receivers in this app, and idling the main looper
        // afterwards runs the queued receivers before the caller asserts.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AccountDatabase withDeveloper() {
        AccountDatabase db = AccountDatabase.getInstance(app);
        DeveloperInfo info = new DeveloperInfo();
        info.setApplicationId("app1");
        info.setDeveloperInfo("{\"merchantName\":\"m\"}");
        db.saveDeveloperInfo(info);
        return db;
    }

    @Test
    public void removedAccountClearsTheStoredAccountOnly() {
        AccountDatabase db = withDeveloper();
        CloudAccountManager.storeAccessToken(app, "AT-1");
        send("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        assertNull(CloudAccountManager.getAccessToken(app));
        // The developer row saved by withDeveloper must survive an account removal when looked up
        // with 10 and the application id.
        assertNotNull(db.queryDeveloperInfo(10, "app1"));
    }

    @Test
    public void deletCacheClearsTheDeveloperCache() {
        AccountDatabase db = withDeveloper();
        CloudAccountManager.storeAccessToken(app, "AT-1");
        send("com.huawei.android.hwpay.deletCache");
        assertNull(db.queryDeveloperInfo(10, "app1"));
        assertEquals("AT-1", CloudAccountManager.getAccessToken(app));
    }
}
