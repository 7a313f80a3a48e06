/*
 * Uses a RegisterTypeActivity and a StandInServer holding one account to check
 * AccountIntentFactory two ways. A wrong password sent through sendRequest ends with a toast and
 * the activity finishing. A VerifyAccountRequest answer passed to buildIntent yields an Intent
 * carrying this device's ID and the account list. setUp fixes ANDROID_ID before any request, and
 * tearDown stops the server after each test.
 */
package com.huawei.hwid.ui.common.accountsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;

import com.huawei.hwid.core.datatype.UserAccountInfo;
import com.huawei.hwid.core.encrypt.PasswordEncrypter;
import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.model.checknickname.VerifyAccountRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.DeviceInfo2;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.login.RegisterTypeActivity;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account verify request, answered by the account server stand-in, and the intent built from its answer. */
@RunWith(RobolectricTestRunner.class)
public class AccountIntentFactoryTest {
    private RegisterTypeActivity activity;
    /**
     * A one-slot array lets the anonymous RequestCallback store the answer Bundle. await also
     * stops once the slot is filled.
     */
    private final Bundle[] answer = new Bundle[1];

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.addAccount("alice@example.com", "secret123");
        activity = Robolectric.buildActivity(RegisterTypeActivity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Ends on whichever comes first: the activity finishing, an answer being stored, or 1000
     * rounds of a 20 ms sleep plus a main-looper idle.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 1000 && !activity.isFinishing() && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void wrongPasswordToastsAndFinishes() throws Exception {
        new AccountIntentFactory(activity).sendRequest("alice@example.com", PasswordEncrypter.encrypter(activity, "wrongpass1"));
        await();
        assertTrue(activity.isFinishing());
        // The expected toast text is looked up by resource name through ResourceUtils, so the
        // check follows the app's own string rather than a literal.
        assertEquals(ResourceUtils.getString(activity, "CS_no_network_content"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intentHoldsThisDeviceAndTheAccountList() throws Exception {
        RequestSender.send(activity, new VerifyAccountRequest(activity, "alice@example.com",
                PasswordEncrypter.encrypter(activity, "secret123"), new Bundle()), null, new RequestCallback(activity) {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        answer[0] = bundle;
                    }
                });
        await();
        // buildIntent receives the stored answer Bundle, null as its second argument, and the
        // class name of the activity to open. The first test's await must have filled answer[0]
        // before this call.
        Intent intent = new AccountIntentFactory(activity).buildIntent(answer[0], null, RegisterTypeActivity.class.getName());
        assertEquals(DeviceInfo2.getDeviceId(activity), intent.getStringExtra("deviceID"));
        Parcelable[] accounts = intent.getParcelableArrayExtra("accountList");
        // The server holds only one account, so the list has exactly one UserAccountInfo, with
        // account type string "1".
        assertEquals(1, accounts.length);
        assertEquals("alice@example.com", ((UserAccountInfo) accounts[0]).getUserAccount());
        assertEquals("1", ((UserAccountInfo) accounts[0]).getAccountType());
    }
}
