/*
 * Starts LoginActivity with extras that prefill the account, types the password, presses login,
 * and waits until the activity starts another activity after StandInServer accepts the
 * credentials. Once that started intent is delivered back through newIntent, the activity is
 * expected to be finishing with RESULT_OK and the account name in its result.
 */
package com.huawei.hwid.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.stubs.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Back to login: the register screens' account is filled in, signed in and handed to the caller. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void filledAccountSignsInAndIsTheResult() throws Exception {
        StandInServer.start();
        StandInServer.addAccount("carol@example.com", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        // These three extras together make the screen show the account prefilled, which the first
        // assertion checks.
        Intent start = new Intent(app, LoginActivity.class).putExtra("loginWithUserName", true)
                .putExtra("loginWithUserType", "1").putExtra("authAccount", "carol@example.com");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, start).setup();
        LoginActivity activity = controller.get();
        EditText name = (EditText) activity.findViewById(ResourceUtils.getViewId(app, "user_name"));
        assertEquals("carol@example.com", name.getText().toString());
        ((EditText) activity.findViewById(ResourceUtils.getViewId(app, "input_password"))).setText("secret123");
        activity.findViewById(ResourceUtils.getViewId(app, "btn_login")).performClick();
        Intent done = null;
        // getNextStartedActivity takes the intent off the shadow's queue, so it is captured
        // exactly once. The loop waits up to 1000 rounds of a 20 ms sleep plus a main-looper idle.
        for (int i = 0; i < 1000 && done == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            done = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(done);
        // Feeding the captured intent back is the step the following assertions depend on. Before
        // it, the activity is not expected to have set a result.
        controller.newIntent(done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("carol@example.com", shadowOf(activity).getResultIntent().getStringExtra("accountName"));
        StandInServer.stop();
    }
}
