/*
 * Exercises the pay-password check on SettingPayPassQuizActivity. passwordDialog signs in and
 * gives the server the password "135790" with question "Q1". It then registers a fresh RSA key for
 * com.huawei.wallet, starts the quiz screen with encrypted init params and returns the fragment
 * tagged "alertdialog". type presses keypad keys found by digit tag and waits until input is
 * enabled again. tearDown stops the server, clears the account and unregisters the key, because
 * each is static state shared by the tests.
 */
package com.huawei.pay.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.cloudservice.SignInService;
import com.huawei.pay.ErrorStringIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;
import com.huawei.pay.ui.setting.security.SettingPayPassQuizActivity;
import com.huawei.stubs.server.StandInServer;

import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The quiz screen (changing the question) checks the pay password through verifyPayPassword. With
 * no wallet key yet the check first runs the auth request, whose key is blanked: it fails there.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordCheckTest {

    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
        WalletSigner.unregister("com.huawei.wallet");
    }

    /**
     * This is set on every passwordDialog call. customQuestionIsListedFirst reads it after the
     * dialog has closed, so it is only valid after a passwordDialog call in the same test.
     */
    private static SettingPayPassQuizActivity quiz;

    /** The quiz screen past the key (registered here as the wallet auth would): its pay-password dialog. */
    private static PayPwdDialogFragment passwordDialog() throws Exception {
        PayRequest request = new PayRequest();
        request.accountId = PayPasswordSetupTest.signIn();
        StandInServer.setPayPassword(request.accountId, "135790", "Q1");
        // A 1024-bit RSA key is made on each call, and the Base64 text of its encoded private key
        // is registered for com.huawei.wallet. passwordCheckStopsAtBlankedAuthKey skips this step
        // and so takes the failure path.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        WalletSigner.register("com.huawei.wallet", Base64.getEncoder().encodeToString(keys.generateKeyPair().getPrivate().getEncoded()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPayPassQuizActivity.class);
        PayParamsCipher.encryptInitParams(intent, request);
        quiz = Robolectric.buildActivity(SettingPayPassQuizActivity.class, intent).setup().get();
        // Runs the posted main-looper work, so that the dialog fragment is added before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper();
        return (PayPwdDialogFragment) quiz.getSupportFragmentManager().findFragmentByTag("alertdialog");
    }

    /** Types six digits and waits for the server's check; the tip shown then (null once the dialog closed). */
    private static String type(PayPwdDialogFragment dialog, String digits) throws Exception {
        for (char c : digits.toCharArray()) {
            // Each key is found by its tag, which is the digit as a one-character string.
            dialog.getDialog().findViewById(ViewIds.hwpay_keyboard).findViewWithTag(String.valueOf(c)).performClick();
        }
        // Input being enabled again is what marks the server's answer as handled.
        PayPasswordSetupTest.waitFor(() -> dialog.inputEnabled);
        // A null dialog means the fragment was dismissed, which these tests read as the password
        // being accepted.
        return dialog.getDialog() == null ? null : ((TextView) dialog.getDialog().findViewById(ViewIds.input_tips)).getText().toString();
    }

    @Test
    public void wrongPasswordIsToldThenTheRightOneCloses() throws Exception {
        PayPwdDialogFragment dialog = passwordDialog();
        // After one wrong try, the tip is the quantity string with 2 passed as both count and
        // argument. This agrees with the third wrong try locking the keypad in
        // thirdWrongPasswordLocksTheKeypad.
        assertEquals(dialog.getResources().getQuantityString(ErrorStringIds.hwpay_error_pay_pass, 2, 2), type(dialog, "111111"));

        assertNull(type(dialog, "135790"));
    }

    /** Past the password, the question list's last entry opens the custom question: refused empty, then listed first. */
    @Test
    public void customQuestionIsListedFirst() throws Exception {
        assertNull(type(passwordDialog(), "135790"));
        android.widget.Spinner questions = quiz.findViewById(ViewIds.question_spinner);
        android.widget.EditText question = customQuestion(questions, "");
        assertEquals(quiz.getString(StringResourceIds.hwpay_custom_quiz_error), question.getError().toString());

        customQuestion(questions, "First school");
        assertEquals(0, questions.getSelectedItemPosition());
        assertEquals("First school", ((TextView) questions.getAdapter().getView(0, null, questions).findViewById(ViewIds.quiz_item_view_tv)).getText().toString());
    }

    /** Picks the custom entry, types the question and presses finish; the question's field. */
    private static android.widget.EditText customQuestion(android.widget.Spinner questions, String text) {
        // Calls the listener directly with the last position, the custom entry, passing a null
        // view and id 0.
        questions.getOnItemSelectedListener().onItemSelected(questions, null, questions.getCount() - 1, 0);
        ShadowLooper.idleMainLooper();
        android.app.Dialog custom = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText question = custom.findViewById(ViewIds.edittext);
        question.setText(text);
        // button1 is the dialog's positive button, here the finish action.
        custom.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        return question;
    }

    /** The third wrong password locks it (three hours): the keypad no longer sends anything. */
    @Test
    public void thirdWrongPasswordLocksTheKeypad() throws Exception {
        PayPwdDialogFragment dialog = passwordDialog();
        type(dialog, "111111");
        type(dialog, "222222");
        // The third failure shows the locked tip formatted with 3 hours and 0 minutes.
        assertEquals(dialog.getString(StringResourceIds.hwpay_error_pay_pass_locked_h_m, 3, 0), type(dialog, "333333"));

        // Even the right password is now ignored: pwdBuilder stays empty and the dialog stays
        // shown.
        type(dialog, "135790");
        assertEquals(0, dialog.pwdBuilder.length());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void passwordCheckStopsAtBlankedAuthKey() throws Exception {
        // No wallet key is registered here, so the check fails before any password dialog appears.
        // The test reads the toast's hb_toast text and finds no PasswdAuthDialogFragment.
        PayRequest request = new PayRequest();
        request.accountId = PayPasswordSetupTest.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPayPassQuizActivity.class);
        PayParamsCipher.encryptInitParams(intent, request);
        SettingPayPassQuizActivity quiz = Robolectric.buildActivity(SettingPayPassQuizActivity.class, intent).setup().get();
        // Polls until any toast has been shown.
        PayPasswordSetupTest.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(quiz.getString(StringResourceIds.hwpay_verify_password_fail), ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.hb_toast)).getText().toString());
        assertNull(quiz.getSupportFragmentManager().findFragmentByTag("PasswdAuthDialogFragment"));
    }
}
