/*
 * Drives the LoginDialog activity against StandInServer, which each setUp starts with one known
 * account, and checks three outcomes: a good sign-in, a wrong password, and an account already on
 * the device. The form lives in a Dialog rather than in the activity's own views, so every field
 * is found through the dialog. Work started by a click finishes on other threads, so the tests
 * repeatedly run the main looper and look for a started activity, a field error or a broadcast.
 */
package com.huawei.hwid.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.manager.LoginAccountManager;
import com.huawei.hwid.ui.common.EntryFrom;
import com.huawei.stubs.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The login dialog signs an account in through the account server and tells the caller. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private Application app;
    private ActivityController<LoginDialog> controller;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.addAccount("alice@example.com", "secret123");
        app = RuntimeEnvironment.getApplication();
        // The entry point goes in as the ordinal of EntryFrom.FromApp, an int, so reordering that
        // enum would change the value the dialog reads.
        Intent start = new Intent(app, LoginDialog.class).putExtra("startActivityWay", EntryFrom.FromApp.ordinal());
        controller = Robolectric.buildActivity(LoginDialog.class, start).setup();
        // Kept after setup() because the login form is the most recently shown dialog; all later
        // lookups go through it.
        dialog = ShadowDialog.getLatestDialog();
    }

    /**
     * Fills both fields and clicks login without running the looper, so anything checked right
     * after a call happened on the click path itself.
     */
    private void type(String name, String password) {
        ((EditText) dialog.findViewById(ResourceUtils.getViewId(app, "user_name"))).setText(name);
        ((EditText) dialog.findViewById(ResourceUtils.getViewId(app, "input_password"))).setText(password);
        dialog.findViewById(ResourceUtils.getViewId(app, "btn_login")).performClick();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), running queued main-thread work first so
     * that server callbacks can start the next activity; returns null on timeout.
     */
    private Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Returns the last broadcast the application has sent, or null if it has sent none.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void loginStoresAccountAndTellsCaller() throws Exception {
        type("alice@example.com", "secret123");
        Intent done = awaitStarted(controller.get());
        assertNotNull(done);
        assertTrue(done.getBooleanExtra("completed", false));
        assertTrue(LoginAccountManager.getInstance(app).hasLoggedIn("alice@example.com"));
        // The started intent is handed back to the same dialog as a new intent; only that second
        // pass sends the loginSuccess broadcast and finishes the activity.
        controller.newIntent(done);
        Intent sent = lastBroadcast();
        assertEquals("com.huawei.cloudserive.loginSuccess", sent.getAction());
        assertEquals("alice@example.com", sent.getStringExtra("currAccount"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void wrongPasswordIsShownOnThePasswordField() throws Exception {
        type("alice@example.com", "wrongpass1");
        EditText password = (EditText) dialog.findViewById(ResourceUtils.getViewId(app, "input_password"));
        // Up to 1000 passes of 20 ms; it stops as soon as the password field gets an error.
        for (int i = 0; i < 1000 && password.getError() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ResourceUtils.getString(app, "CS_error_login_pwd_message"), String.valueOf(password.getError()));
        assertFalse(LoginAccountManager.getInstance(app).hasLoggedIn("alice@example.com"));
    }

    @Test
    public void signedInAccountIsRefusedAndCancelIsReported() {
        // Bob exists both on the server and as a device account of type com.huawei.hwid, which is
        // what makes the dialog refuse him.
        StandInServer.addAccount("bob@example.com", "secret123");
        android.accounts.AccountManager.get(app).addAccountExplicitly(
                new android.accounts.Account("bob@example.com", "com.huawei.hwid"), null, null);
        type("bob@example.com", "secret123");
        EditText name = (EditText) dialog.findViewById(ResourceUtils.getViewId(app, "user_name"));
        // Checked with no looper run after the click, so the refusal happens before any server
        // answer.
        assertEquals(ResourceUtils.getString(app, "CS_username_already_login"), String.valueOf(name.getError()));
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true means a broadcast without the completed extra fails this assertion
        // as well as one that reports success.
        assertFalse(lastBroadcast().getBooleanExtra("completed", true));
        assertTrue(controller.get().isFinishing());
    }
}
