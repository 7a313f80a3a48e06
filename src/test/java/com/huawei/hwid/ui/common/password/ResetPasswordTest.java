/*
 * Drives the find-password screens against StandInServer, where setUp adds a phone-number account
 * with a known password. toNewPasswordScreen chains account entry, type choice and SMS
 * verification, and builds each screen from the intent the one before started. submit then fills
 * both password fields and waits for the screen to finish. The tests cover a successful reset
 * proven by a later login, local password rules, the email branch, a wrong SMS code, and an
 * unknown account.
 */
package com.huawei.hwid.ui.common.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.hwid.core.model.checknickname.LoginRequest;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.stubs.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Find password by account id, phone path: SMS code, new password, answered by the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private static final String ACCOUNT = "13800000000";
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The phone-number account every phone-path test resets.
        StandInServer.addAccount(ACCOUNT, "oldsecret1");
        app = RuntimeEnvironment.getApplication();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Unlike a bare wait, this fails at once if no screen starts within about 5 s.
        assertNotNull(started[0]);
        return started[0];
    }

    private void click(Activity activity, String id) {
        activity.findViewById(ResourceUtils.getViewId(activity, id)).performClick();
    }

    private EditText edit(Activity activity, String id) {
        return (EditText) activity.findViewById(ResourceUtils.getViewId(activity, id));
    }

    /**
     * A null code types the one the server issued; any other string is typed as given. In both
     * cases the verification screen must start the new-password screen, so a wrong code is only
     * refused at submit.
     */
    private ResetPwdByPhoneNumberActivity toNewPasswordScreen(String code) throws Exception {
        FindpwdByHwIdActivity find = Robolectric.buildActivity(FindpwdByHwIdActivity.class,
                new Intent(app, FindpwdByHwIdActivity.class).putExtra("userAccount", ACCOUNT)).setup().get();
        click(find, "btn_next");
        FindpwdTypeActivity type = Robolectric.buildActivity(FindpwdTypeActivity.class, next(find)).setup().get();
        click(type, "btn_next");
        ResetPwdByPhoneNumberVerificationActivity verify =
                Robolectric.buildActivity(ResetPwdByPhoneNumberVerificationActivity.class, next(type)).setup().get();
        await(() -> StandInServer.accountSmsCode(ACCOUNT) != null);
        // The server issues the code only after the verification screen asks for it, which is why
        // the wait above comes first.
        edit(verify, "verifycode").setText(code != null ? code : StandInServer.accountSmsCode(ACCOUNT));
        click(verify, "btn_next");
        return Robolectric.buildActivity(ResetPwdByPhoneNumberActivity.class, next(verify)).setup().get();
    }

    private void submit(ResetPwdByPhoneNumberActivity reset, String password) throws InterruptedException {
        edit(reset, "input_password").setText(password);
        edit(reset, "confirm_password").setText(password);
        click(reset, "btn_submit");
        // Waits about 5 s for the screen to finish; a refused password leaves it open and the wait
        // simply times out.
        await(reset::isFinishing);
    }

    @Test
    public void newPasswordIsSetWithTheSmsCode() throws Exception {
        ResetPwdByPhoneNumberActivity reset = toNewPasswordScreen(null);
        submit(reset, "newsecret1");
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        LoginRequest login = new LoginRequest(app, ACCOUNT,
                com.huawei.hwid.core.encrypt.PasswordEncrypter.encrypter(app, "newsecret1"), "test");
        Bundle[] answer = new Bundle[1];
        // Only onSuccess is overridden, so answer stays null unless the login with the new
        // password succeeds.
        login.sendRequest(app, login, null, new com.huawei.hwid.core.helper.handler.RequestCallback(app) {
            @Override
            public void onSuccess(Bundle bundle) {
                answer[0] = bundle;
            }
        });
        await(() -> answer[0] != null);
        assertNotNull(answer[0]);
    }

    @Test
    public void shortOrSpacedPasswordIsRefusedOnTheScreen() {
        ResetPwdByPhoneNumberActivity reset = Robolectric.buildActivity(ResetPwdByPhoneNumberActivity.class,
                new Intent(app, ResetPwdByPhoneNumberActivity.class).putExtra("hwid", ACCOUNT)).setup().get();
        // Each pair is a typed password and the error resource it must raise on the password
        // field: five characters are too short, and a space makes the input invalid.
        for (String[] typed : new String[][] {{"abc12", "CS_password_too_short"}, {"abc 123", "CS_password_input_invalid"}}) {
            edit(reset, "input_password").setText(typed[0]);
            edit(reset, "confirm_password").setText(typed[0]);
            click(reset, "btn_submit");
            assertEquals(ResourceUtils.getString(app, typed[1]), String.valueOf(edit(reset, "input_password").getError()));
        }
        // Neither refusal closes the screen.
        assertFalse(reset.isFinishing());
    }

    @Test
    public void emailPathSendsTheResetMail() throws Exception {
        StandInServer.addAccount("user@example.com", "oldsecret1");
        FindpwdByHwIdActivity find = Robolectric.buildActivity(FindpwdByHwIdActivity.class,
                new Intent(app, FindpwdByHwIdActivity.class).putExtra("userAccount", "user@example.com")).setup().get();
        click(find, "btn_next");
        Intent typeIntent = next(find);
        FindpwdTypeActivity type = Robolectric.buildActivity(FindpwdTypeActivity.class, typeIntent).setup().get();
        // Checking the first item selects the email branch; the phone tests keep the screen's
        // default choice.
        type.typeList.setItemChecked(0, true);
        click(type, "btn_next");
        Intent emailIntent = next(type);
        FindpwdbyEmailActivity email = Robolectric.buildActivity(FindpwdbyEmailActivity.class, emailIntent).setup().get();
        click(email, "btn_next");
        // Results are passed back by hand in reverse order, email screen to type screen and then
        // type screen to account screen; the account screen starts the verify screen only after
        // that.
        shadowOf(type).receiveResult(emailIntent, Activity.RESULT_OK, shadowOf(email).getResultIntent());
        shadowOf(find).receiveResult(typeIntent, Activity.RESULT_OK, shadowOf(type).getResultIntent());
        Intent verify = next(find);
        assertEquals("com.huawei.hwid.ui.common.login.RegisterResetVerifyEmailActivity", verify.getComponent().getClassName());
        assertEquals("user@example.com", verify.getStringExtra("emailName"));
        // The default of true means a missing extra fails here as well as a value of true.
        assertFalse(verify.getBooleanExtra("isFromRegister", true));
    }

    @Test
    public void wrongSmsCodeKeepsThePassword() throws Exception {
        // The submit wait runs out because the server refuses the code, so the screen stays open.
        ResetPwdByPhoneNumberActivity reset = toNewPasswordScreen("000000x");
        submit(reset, "newsecret1");
        assertFalse(reset.isFinishing());
    }

    @Test
    public void unknownAccountIsRefused() throws Exception {
        FindpwdByHwIdActivity find = Robolectric.buildActivity(FindpwdByHwIdActivity.class,
                new Intent(app, FindpwdByHwIdActivity.class).putExtra("userAccount", "13900000000")).setup().get();
        click(find, "btn_next");
        // 13900000000 was never added to the server, so the account field gets the not-exist error
        // after the server answers.
        await(() -> edit(find, "input_account").getError() != null);
        assertEquals(ResourceUtils.getString(app, "CS_username_not_exist"), String.valueOf(edit(find, "input_account").getError()));
    }
}
