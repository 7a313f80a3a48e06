/*
 * Covers the register entry screen without a cn SIM: next does nothing until the terms box is
 * checked, then it leads to the email path. It then follows that path against StandInServer, from
 * email address to password to the verify-email screen. Results are handed back by hand, so the
 * password screen must end with RESULT_OK and the new address under authAccount.
 */
package com.huawei.hwid.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The register entry leads to the email path (outside China) once the terms are accepted; the new address is verified. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTypeActivityTest {
    @Test
    public void termsMustBeAcceptedBeforeTheEmailPath() {
        RegisterTypeActivity activity = Robolectric.buildActivity(RegisterTypeActivity.class).setup().get();
        activity.findViewById(ResourceUtils.getViewId(activity, "btn_next")).performClick();
        // With the terms box unchecked, the click starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((CheckBox) activity.findViewById(ResourceUtils.getViewId(activity, "agree_policy"))).setChecked(true);
        activity.findViewById(ResourceUtils.getViewId(activity, "btn_next")).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Robolectric's default SIM reports no cn country, so the email screen is chosen.
        assertEquals(RegisterViaEmailActivity.class.getName(), next.getComponent().getClassName());
        // Only checks that the email screen comes up from the intent it was given.
        Robolectric.buildActivity(RegisterViaEmailActivity.class, next).setup();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 1000 passes of 20 ms, running the main looper each time; a timeout ends the loop
        // without failing, so each wait is followed by its own assertion.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(ResourceUtils.getViewId(activity, id))).setText(text);
    }

    @Test
    public void emailPathRegistersAndVerifiesTheAddress() throws Exception {
        StandInServer.start();
        // Built without an intent, which this screen accepts as a starting point.
        RegisterViaEmailActivity via = Robolectric.buildActivity(RegisterViaEmailActivity.class).setup().get();
        type(via, "email_name", "new.user@example.com");
        via.findViewById(ResourceUtils.getViewId(via, "btn_next")).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(via).getNextStartedActivity()) != null);
        assertEquals(RegisterEmailActivity.class.getName(), next[0].getComponent().getClassName());

        RegisterEmailActivity email = Robolectric.buildActivity(RegisterEmailActivity.class, next[0]).setup().get();
        type(email, "input_password", "abc1234");
        type(email, "confirm_password", "abc1234");
        email.findViewById(ResourceUtils.getViewId(email, "btn_next")).performClick();
        // The password screen moves on to the verify-email screen only after the server answers.
        await(() -> (next[0] = shadowOf(email).getNextStartedActivity()) != null);
        assertEquals(RegisterResetVerifyEmailActivity.class.getName(), next[0].getComponent().getClassName());

        // The verify-email step: the mail is sent again, then done.
        RegisterResetVerifyEmailActivity verify = Robolectric.buildActivity(RegisterResetVerifyEmailActivity.class, next[0]).setup().get();
        verify.findViewById(ResourceUtils.getViewId(verify, "btn_resend")).performClick();
        // The toast text is the formatted resource with the address filled in, so a different
        // address would not match.
        String sent = verify.getString(ResourceUtils.getStringId(verify, "CS_email_reset_pwd_message"), "new.user@example.com");
        await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        verify.findViewById(ResourceUtils.getViewId(verify, "btn_done")).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // The verify screen's result is handed back by hand; the password screen then finishes
        // with the address as its result.
        shadowOf(email).receiveResult(next[0], Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(email).getResultCode());
        assertEquals("new.user@example.com", shadowOf(email).getResultIntent().getStringExtra("authAccount"));
        // The register screens upload op logs: let the upload answer before the server goes.
        com.huawei.hwid.core.datatype.OpLogStore store =
                com.huawei.hwid.core.datatype.OpLogStore.getInstance(RuntimeEnvironment.getApplication());
        // Waits until both op-log lists are empty, for at most about 20 s.
        await(() -> store.getLogs().isEmpty() && store.getPendingLogs().isEmpty());
    }
}
