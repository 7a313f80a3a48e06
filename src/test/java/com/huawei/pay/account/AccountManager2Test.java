/*
 * Logs in through SignInService with a set name and password, then checks two things: the callback
 * gets the plain name, and preferences keep a different, encoded form that getCachedAccountName
 * turns back into the plain name.
 */
package com.huawei.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.huawei.cloudservice.SignInService;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.LoginCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountManager2Test {
    @After
    public void tearDown() {
        // Both the sign-in account and the singleton's account are static, so they are reset here;
        // otherwise the next test would start logged in.
        SignInService.setAccount(null, null);
        AccountManager2.getInstance().accountInfo.clearAccount();
    }

    @Test
    public void loginCachesEncryptedAccountName() {
        Context context = RuntimeEnvironment.getApplication();
        SignInService.setAccount("alice", "pw1");
        final String[] got = new String[1];
        AccountManager2.loginHWAccount(context, true, new LoginCallback() {
            public void onLoginSuccess(AccountInfo info) { got[0] = info.accountName; }
            public void onLoginError(int errorCode) { got[0] = "error " + errorCode; }
        });
        // Idling runs anything the login posted to the main looper before got[0] is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("alice", got[0]);
        String stored = PayPrefs.getPrefs(context).getValue("account_name", "");
        assertNotEquals("alice", stored);
        // Blanking the in-memory name forces getCachedAccountName to rebuild the name from the
        // stored value.
        AccountManager2.getInstance().accountInfo.accountName = "";
        assertEquals("alice", AccountManager2.getCachedAccountName(context));
    }
}
