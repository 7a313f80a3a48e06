/*
 * Runs QuickRegisterActivity's up-SMS registration on a SIM whose line number is a fresh phone
 * number. Every test starts after setUp has waited for the form, typed a password and pressed
 * next. The run helper then pumps the main looper and stands in for the radio: it notices the
 * outgoing SMS, can pass it to UpSmsGateway so StandInServer registers the number, and fires the
 * SMS's sent intent. The first test then checks sign-in, the service token, the stored password
 * and a later password change; the others check password length rules and a registration that
 * never arrives.
 */
package com.huawei.hwid.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.huawei.hwid.core.encrypt.PasswordEncrypter;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.model.checknickname.VerifyPasswordRequest;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.manager.LoginAccountManager;
import com.huawei.hwid.ui.common.password.QuickResetPasswordActivity;
import com.huawei.stubs.server.StandInServer;
import com.huawei.stubs.server.UpSmsGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** Up-SMS quick register: the form's SMS registers the phone's number with its password; the new id is shown. */
@RunWith(RobolectricTestRunner.class)
public class QuickRegisterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * For a non-negative nanoTime the suffix is nine digits from 100000000 to 199999999; for
     * example 5123456789 % 100000000 = 23456789, plus 100000000 gives 123456789, so phone becomes
     * 139123456789. The number therefore differs from run to run.
     */
    private final String phone = "139" + (System.nanoTime() % 100000000L + 100000000L);
    private ActivityController<QuickRegisterActivity> controller;
    private QuickRegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Sending the SMS and reading the line number both need these permissions, and the SIM
        // must report ready.
        shadowOf(app).grantPermissions("android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number(phone);
        controller = Robolectric.buildActivity(QuickRegisterActivity.class,
                new Intent(app, QuickRegisterActivity.class).putExtra("registerAppName", "Pay")).setup();
        activity = controller.get();
        // no SMS has arrived yet, so the form comes up
        int passwordId = ResourceUtils.getViewId(app, "input_password");
        // The form is built only after the activity finds no SMS has arrived yet, so the password
        // field may not exist right after setup; this polls for up to 1000 passes of 20 ms.
        for (int i = 0; i < 1000 && activity.findViewById(passwordId) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) activity.findViewById(passwordId)).setText("quickpw99");
        // Every test begins after this click, with quickpw99 as the password submitted.
        activity.findViewById(ResourceUtils.getViewId(app, "btn_next")).performClick();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // the last sent SMS outlives the test: a later up-SMS test would take it for its own
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        StandInServer.stop();
    }

    /** Runs until the SMS is sent (handing it to the network when {@code deliver}) and done() holds. */
    private void run(boolean deliver, java.util.function.BooleanSupplier done) throws Exception {
        // Set once the first sent SMS is handled, because getLastSentTextMessageParams keeps
        // returning the same message on each later pass.
        boolean sent = false;
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Moves the looper clock ahead 200 ms on each pass, so delayed retries inside the
            // activity run without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
            if (!sent && sms != null) {
                sent = true;
                if (deliver) {
                    // Passes the phone's own number as the sender with the SMS's destination and
                    // text, which is what lets the server register that number.
                    UpSmsGateway.deliver(phone, sms.getDestinationAddress(), sms.getText());
                }
                // Fires the PendingIntent the activity attached for the send result; it is fired
                // whether or not the SMS was delivered.
                sms.getSentIntent().send();
            }
        }
    }

    @Test
    public void smsRegistersTheNumberAndShowsTheNewAccount() throws Exception {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the started intent once the condition holds.
        run(true, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(QuickRegisterConfirmActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(phone, next[0].getStringExtra("huaweiid"));
        assertTrue(LoginAccountManager.getInstance(app).hasLoggedIn(phone));
        // Feeds a result code of 19 back for the confirm screen's intent; the activity then
        // finishes with RESULT_OK and a service token.
        shadowOf(activity).receiveResult(next[0], 19, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent().getStringExtra("serviceToken"));
        // Right after registration the password typed in setUp passes the check and a password
        // differing by one character fails with error code 70002003.
        assertEquals(0, checkPassword("quickpw99"));
        assertEquals(70002003, checkPassword("quickpw98"));

        // the confirm screen's link changes the password, proven by the one registered
        QuickRegisterConfirmActivity confirm = Robolectric.buildActivity(QuickRegisterConfirmActivity.class, next[0]).setup().get();
        confirm.findViewById(ResourceUtils.getViewId(app, "btn_reset_pwd")).performClick();
        QuickResetPasswordActivity reset = Robolectric.buildActivity(QuickResetPasswordActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        ((EditText) reset.findViewById(ResourceUtils.getViewId(app, "input_password"))).setText("newquick77");
        reset.findViewById(ResourceUtils.getViewId(app, "btn_next")).performClick();
        String changed = ResourceUtils.getString(app, "CS_modify_pwd_succ");
        // run(false) only pumps the looper here; the loop ends when the latest alert shows the
        // password-changed text.
        run(false, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && changed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(changed, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(0, checkPassword("newquick77"));
    }

    /** The account server's answer to a password check of the registered number (0: right). */
    private int checkPassword(String password) throws Exception {
        // The password goes to the server encrypted with PasswordEncrypter, just as the app's own
        // screens send it.
        VerifyPasswordRequest check = new VerifyPasswordRequest(app, phone, PasswordEncrypter.encrypter(app, password), "test");
        Bundle[] answer = new Bundle[1];
        // Both outcomes store the bundle, so the wait below ends whether the check passes or
        // fails.
        check.sendRequest(app, check, null, new RequestCallback(app) {
            @Override
            public void onSuccess(Bundle bundle) {
                answer[0] = bundle;
            }

            @Override
            public void onFail(Bundle bundle) {
                answer[0] = bundle;
            }
        });
        run(false, () -> answer[0] != null);
        // A resultCode of 0 maps to 0; otherwise the error code is read from the ErrorStatus
        // stored under requestError.
        return answer[0].getInt("resultCode") == 0 ? 0 : ((ErrorStatus) answer[0].getParcelable("requestError")).getErrorCode();
    }

    /** The field keeps 32 characters of a longer password, as the login dialog's does; 5 are too short. */
    @Test
    public void longPasswordIsCappedAndShortOneFlaggedTooShort() {
        EditText password = (EditText) activity.findViewById(ResourceUtils.getViewId(app, "input_password"));
        // 36 characters are typed; the field keeps the first 32,
        // "abcdefghij0123456789abcdefghij01".
        password.setText("abcdefghij0123456789abcdefghij012345");
        assertEquals("abcdefghij0123456789abcdefghij01", password.getText().toString());
        password.setText("abc12");
        // Five characters are refused with the too-short error when next is pressed a second time.
        activity.findViewById(ResourceUtils.getViewId(app, "btn_next")).performClick();
        assertEquals(ResourceUtils.getString(app, "CS_password_too_short"), String.valueOf(password.getError()));
    }

    @Test
    public void smsThatNeverArrivesEndsAfterTenChecks() throws Exception {
        String noNetwork = ResourceUtils.getString(app, "CS_no_network_content");
        int[] most = {0};
        run(false, () -> {
            // retryCount is static, so it can be read while the activity polls; the largest value
            // seen is kept because it is reset when the polling gives up.
            most[0] = Math.max(most[0], QuickRegisterActivity.retryCount);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && noNetwork.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        assertEquals(noNetwork, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Since the SMS is never delivered, the count climbs to exactly 10 before the no-network
        // alert, then goes back to 0; as a static it would otherwise carry over to later tests.
        assertEquals(10, most[0]);
        assertEquals(0, QuickRegisterActivity.retryCount);
    }
}
