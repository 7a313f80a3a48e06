/*
 * Sends the account-removal broadcast for the current user and checks that the receiver rewrites
 * the stored account name and balance.
 */
package com.huawei.pay.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.wallet.logic.account.AccountManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountRemoveReceiverTest {
    @After
    public void tearDown() {
        AccountManager2.getInstance().accountInfo.clearAccount();
    }

    @Test
    public void removeBroadcastClearsAccountPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        PayPrefs.of(context).putString("account_name", "x");
        PayPrefs.of(context).putLong("balance", 500L);
        // The current account's userId is set to the same u1 that the broadcast carries.
        AccountManager2.getInstance().accountInfo.userId = "u1";
        context.sendBroadcast(new Intent("com.huawei.hwid.ACTION_REMOVE_ACCOUNT").putExtra("userId", "u1"));
        ShadowLooper.idleMainLooper();
        // The defaults differ from the expected values ("?" and 0), so a pass shows the receiver
        // wrote an empty name and a balance of -1 rather than just removing the keys.
        assertEquals("", PayPrefs.of(context).getValue("account_name", "?"));
        assertEquals(-1L, PayPrefs.of(context).getLong("balance", 0L));
    }
}
