/*
 * Runs the first-time password setup through four screens: GuideSetPayPasswordActivity,
 * PayPasswordActivity, PayPassConfirmActivity and SettingPayPassQuizActivity. Each screen is built
 * by hand from the intent the previous one started. The static helpers are shared with other
 * tests. signIn starts StandInServer, logs in and stores a wallet for the user; waitFor polls the
 * main looper; next takes the next started screen past a permission request; typePassword clicks
 * keypad digits. The test ends by checking that the quiz screen finished and that both the
 * password and the bind token are reported as set.
 */
package com.huawei.pay.ui.setting.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.huawei.cloudservice.SignInService;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.server.model.SecurityInfo;
import com.huawei.stubs.server.StandInServer;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.LoginCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Guide -> new password -> confirm -> security question, saved through set.action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.huawei.android.hwpay.PayApplication.class)
public class PayPasswordSetupTest {
    /**
     * Written by the login callback and polled by signIn; signIn clears it first, so a value left
     * by an earlier call cannot end the wait early.
     */
    static String userId;

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Signs in, with the wallet query's result for a user who has a security phone and nothing else. */
    public static String signIn() throws Exception {
        userId = null;
        StandInServer.start();
        SignInService.setAccount("alice", "secret");
        AccountManager2.loginHWAccount(RuntimeEnvironment.getApplication(), false, new LoginCallback() {
            public void onLoginSuccess(AccountInfo info) {
                userId = info.userId;
            }

            public void onLoginError(int errorCode) {
            }
        });
        // If the login fails, onLoginError leaves userId null, the wait runs its full 20 seconds,
        // and signIn stores the wallet under null and returns null.
        waitFor(() -> userId != null);
        BankCardList wallet = new BankCardList();
        // The security phone number sits in resultCode, and selectedCard is an empty SecurityInfo;
        // nothing else is set on the wallet.
        wallet.resultCode = "13800000000";
        wallet.selectedCard = new SecurityInfo();
        WalletInfoHolder.walletInfoManager.putWalletInfo(userId, wallet);
        return userId;
    }

    /**
     * Tries up to 800 times with 25 ms sleeps, about 20 seconds, and never fails by itself; the
     * final idle runs whatever the last successful check let through, so callers' assertions see
     * its effects.
     */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the activity started, past any permission request. */
    static Intent next(Activity from, Class<?> expected) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so a permission screen taken here
        // is dropped and the loop fetches the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // At most five more tries, each waiting up to about 20 seconds; if no intent has arrived
        // by then, getComponent throws a NullPointerException instead of the assertion failing.
        for (int i = 0; i < 5 && (intent == null || intent.getComponent().getClassName().endsWith("PermissionsActivity")); i++) {
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void typePassword(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            // Each key is found by a tag equal to its digit, so "135790" clicks the keys tagged 1,
            // 3, 5, 7, 9 and 0 in that order; typing the same digits twice is what lets the
            // confirm screen accept them.
            screen.getWindow().getDecorView().findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    @Test
    public void passwordAndQuestionAreSet() throws Exception {
        String uid = signIn();
        PayRequest params = new PayRequest();
        params.accountId = uid;
        params.userId = uid;
        // The extra and the encrypted params go into the same intent, and setClass only adds the
        // target afterwards; the guide screen receives all of them.
        Intent start = new Intent().putExtra("is_need_second_check", false);
        com.huawei.pay.bankinfo.PayParamsCipher.encryptInitParams(start, params);
        start.setClass(RuntimeEnvironment.getApplication(), GuideSetPayPasswordActivity.class);
        Activity guide = Robolectric.buildActivity(GuideSetPayPasswordActivity.class, start).setup().get();
        guide.findViewById(com.huawei.pay.ViewIds.guide_next_bt).performClick();

        Activity first = Robolectric.buildActivity(PayPasswordActivity.class, next(guide, PayPasswordActivity.class)).setup().get();
        typePassword(first, "135790");
        Activity confirm = Robolectric.buildActivity(PayPassConfirmActivity.class, next(first, PayPassConfirmActivity.class)).setup().get();
        typePassword(confirm, "135790");
        confirm.findViewById(com.huawei.pay.ViewIds.btn_next).performClick();

        SettingPayPassQuizActivity quiz = Robolectric.buildActivity(SettingPayPassQuizActivity.class,
                next(confirm, SettingPayPassQuizActivity.class)).setup().get();
        Spinner questions = quiz.findViewById(com.huawei.pay.ViewIds.question_spinner);
        // The question list fills later; the answer is typed only once the spinner has an adapter.
        waitFor(() -> questions.getAdapter() != null);
        ((EditText) quiz.findViewById(com.huawei.pay.ViewIds.quiz_ans_input_txt)).setText("blue");
        quiz.findViewById(com.huawei.pay.ViewIds.confirm_btn).performClick();
        waitFor(quiz::isFinishing);

        assertTrue(quiz.isFinishing());
        assertTrue(WalletInfoHolder.walletInfoManager.isNoPassEnabled(uid));
        assertTrue(WalletInfoManager.hasBindToken(uid));
    }
}
