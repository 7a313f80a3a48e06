/*
 * Walks the phone registration screens one after another with a cn SIM: register type, phone
 * number, SMS code, password. Each screen is built from the intent the one before it started, and
 * the SMS code is read back from StandInServer. At the end the new account must be signed in, and
 * the register-type screen must finish with RESULT_OK once the final intent is handed back to it.
 */
package com.huawei.hwid.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.hwid.core.datatype.OpLogStore;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.manager.LoginAccountManager;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Phone path (SIM in China): number, SMS code, password; the new account is signed in and stored. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPhoneNumTest {
    /**
     * The id the server keys the account and its SMS code by for the typed number 13800000001.
     */
    private static final String ACCOUNT = "008613800000001";

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 passes of 20 ms (about 5 s), running the main looper each time; it returns on
        // timeout without failing.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns null if no activity starts within the wait.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void click(Activity activity, String id) {
        activity.findViewById(ResourceUtils.getViewId(activity, id)).performClick();
    }

    private static void type(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(ResourceUtils.getViewId(activity, id))).setText(text);
    }

    @Test
    public void phoneChoiceRegistersTheNumberWithItsSmsCode() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A cn SIM country is what sends the register-type screen to the phone path instead of the
        // email path.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        ActivityController<RegisterTypeActivity> types = Robolectric.buildActivity(RegisterTypeActivity.class).setup();
        RegisterTypeActivity type = types.get();
        ((CheckBox) type.findViewById(ResourceUtils.getViewId(type, "agree_policy"))).setChecked(true);
        click(type, "btn_next");

        RegisterViaPhoneNumberActivity phone =
                Robolectric.buildActivity(RegisterViaPhoneNumberActivity.class, next(type)).setup().get();
        // The country list is filled after setup; the number is typed only once its adapter
        // exists.
        await(() -> phone.countrySpinner.getAdapter() != null);
        type(phone, "phone_number", "13800000001");
        click(phone, "btn_next");

        RegisterViaPhoneNumVerificationActivity verify =
                Robolectric.buildActivity(RegisterViaPhoneNumVerificationActivity.class, next(phone)).setup().get();
        // The code exists only after the verification screen has asked the server to send it.
        await(() -> StandInServer.accountSmsCode(ACCOUNT) != null);
        type(verify, "verifycode", StandInServer.accountSmsCode(ACCOUNT));
        click(verify, "btn_next");

        RegisterPhoneNumActivity password = Robolectric.buildActivity(RegisterPhoneNumActivity.class, next(verify)).setup().get();
        type(password, "input_password", "abc123");
        type(password, "confirm_password", "abc123");
        click(password, "btn_submit");
        Intent done = next(password);
        assertTrue(done.getBooleanExtra("emotionRegisterOk", false));
        assertTrue(LoginAccountManager.getInstance(app).hasLoggedIn(ACCOUNT));
        // The last screen's intent goes back to the register-type screen as a new intent, which is
        // what sets its result.
        types.newIntent(done);
        assertEquals(Activity.RESULT_OK, shadowOf(type).getResultCode());
        OpLogStore store = OpLogStore.getInstance(app);
        // Waits until neither op-log list holds entries; it asserts nothing, so a timeout still
        // lets the test pass.
        await(() -> store.getLogs().isEmpty() && store.getPendingLogs().isEmpty());
    }
}
