/*
 * Starts CheckLoginedPassword for a signed-in account with a CallerSource ordinal, types a
 * password into its AlertDialog and presses confirm, then checks the result against StandInServer.
 * The correct password finishes the activity. For the account-manager caller it also stores a
 * 32-character cloud auth token and a Cookie user-data entry. For an app caller it broadcasts
 * checkPsdSuccess with checkPsdResult true. A wrong password leaves the activity open with an
 * error on the field.
 */
package com.huawei.hwid.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.CallerSource;
import com.huawei.stubs.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The password check of a signed-in account, answered by the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckLoginedPasswordTest {
    private Application app;
    private ActivityController<CheckLoginedPassword> controller;
    private AlertDialog dialog;

    /**
     * The caller is passed as the enum's ordinal under StartCheckLoginPasswordWay. setup() brings
     * the activity through resume, so the dialog it shows is the latest one by the time it is
     * fetched.
     */
    private void open(CallerSource way) throws Exception {
        StandInServer.start();
        StandInServer.addAccount("alice@example.com", "secret123");
        app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, CheckLoginedPassword.class).putExtra("authAccount", "alice@example.com")
                .putExtra("StartCheckLoginPasswordWay", way.ordinal());
        controller = Robolectric.buildActivity(CheckLoginedPassword.class, start).setup();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private EditText password() {
        // Looked up by resource name in the dialog, not the activity, because the field lives in
        // the dialog's view.
        return (EditText) dialog.findViewById(ResourceUtils.getViewId(app, "input_password"));
    }

    /** Types the password, its last digit as a key press (as a user types, which clears the old error). */
    private void confirm(String text) throws InterruptedException {
        // Every character except the last goes in with setText, and the cursor moves to the end,
        // so the key press appends the final character.
        int len = text.length();
        password().setText(text.substring(0, len - 1));
        password().setSelection(len - 1);
        // Maps the last character to a key code by its offset from KEYCODE_0, which only works for
        // a digit. Both test passwords end in a digit: "secret123" gives KEYCODE_3 and
        // "wrongpass1" gives KEYCODE_1.
        int key = KeyEvent.KEYCODE_0 + text.charAt(len - 1) - '0';
        password().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        password().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for one of the two outcomes the tests check, the activity finishing or an error on
        // the field, for up to 1000 rounds of 20 ms.
        for (int i = 0; i < 1000 && !controller.get().isFinishing() && password().getError() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rightPasswordStoresAccountAndToken() throws Exception {
        open(CallerSource.FromHwIDAccountManagerActivity);
        confirm("secret123");
        assertTrue(controller.get().isFinishing());
        Account account = new Account("alice@example.com", "com.huawei.hwid");
        AccountManager manager = AccountManager.get(app);
        // Only the token's length is checked, so any 32-character value passes.
        assertEquals(32, manager.peekAuthToken(account, "cloud").length());
        assertEquals("hwid=alice@example.com", manager.getUserData(account, "Cookie"));
    }

    @Test
    public void appCallerGetsCheckResultBroadcast() throws Exception {
        open(CallerSource.FromApp);
        confirm("secret123");
        // get(0) relies on the success broadcast being the first one the application sent during
        // this test.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.huawei.cloudserive.checkPsdSuccess", sent.getAction());
        assertTrue(sent.getBundleExtra("bundle").getBoolean("checkPsdResult"));
    }

    @Test
    public void wrongPasswordSaysSo() throws Exception {
        open(CallerSource.FromApp);
        confirm("wrongpass1");
        // getError returns a CharSequence. String.valueOf turns it into a String so it compares
        // equal to the resource string.
        assertEquals(ResourceUtils.getString(app, "CS_error_login_pwd_message"), String.valueOf(password().getError()));
        assertTrue(!controller.get().isFinishing());
    }
}
