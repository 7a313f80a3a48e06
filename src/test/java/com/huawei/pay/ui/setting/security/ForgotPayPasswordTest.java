/*
 * Walks the password-reset path that starts at VerifySmsActivity. After signIn, the test hands
 * that activity encrypted init params and consumer info, asks for an SMS code, and enters the code
 * StandInServer recorded. It then types the new password twice, on PayPasswordActivity and on
 * PayPassConfirmActivity. Each later screen is built from the intent the previous one started,
 * taken with PayPasswordSetupTest.next. The final check is that isNoPassEnabled turns from false
 * to true once the confirm screen finishes.
 */
package com.huawei.pay.ui.setting.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.pay.ViewIds;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.server.consumer.TokenQueryRequest;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** From the SMS step: SMS code -> new password -> confirm, reset through resetPass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.huawei.android.hwpay.PayApplication.class)
public class ForgotPayPasswordTest {
    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void passwordIsResetAfterSmsCheck() throws Exception {
        String uid = PayPasswordSetupTest.signIn();
        // what RetrievePassByQuizActivity hands on once the question is answered (the answer
        // check itself waits for the wallet's signing)
        PayRequest params = new PayRequest();
        params.accountId = uid;
        params.userId = "260086000000068459";
        params.packageName = "com.huawei.wallet";
        // The TokenQueryRequest travels next to the PayRequest through encryptConsumerInfo; its
        // deviceSn and appId repeat the uid and the userId of params.
        TokenQueryRequest reset = new TokenQueryRequest();
        reset.deviceSn = uid;
        reset.appId = params.userId;
        reset.verifyType = "SMS";
        reset.signAlgo = "Q1";
        reset.signVersion = "blue";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VerifySmsActivity.class);
        PayParamsCipher.encryptInitParams(start, params);
        PayParamsCipher.encryptConsumerInfo(start, reset);
        VerifySmsActivity sms = Robolectric.buildActivity(VerifySmsActivity.class, start).setup().get();
        new SmsCodeClickListener(sms).onClick();
        // The code arrives only after the request has been answered; until then lastSmsCode is
        // null, and no code would be typed.
        PayPasswordSetupTest.waitFor(() -> StandInServer.lastSmsCode() != null);
        sms.smsCodeEdit.setText(StandInServer.lastSmsCode());
        sms.findViewById(ViewIds.next_step_btn).performClick();

        Activity first = Robolectric.buildActivity(PayPasswordActivity.class, PayPasswordSetupTest.next(sms, PayPasswordActivity.class)).setup().get();
        PayPasswordSetupTest.typePassword(first, "246801");
        Activity confirm = Robolectric.buildActivity(PayPassConfirmActivity.class, PayPasswordSetupTest.next(first, PayPassConfirmActivity.class)).setup().get();
        PayPasswordSetupTest.typePassword(confirm, "246801");
        // Checked before next is pressed, so the true asserted at the end can only come from what
        // the confirm screen does.
        assertFalse(WalletInfoHolder.walletInfoManager.isNoPassEnabled(uid));
        confirm.findViewById(ViewIds.next_btn).performClick();
        PayPasswordSetupTest.waitFor(confirm::isFinishing);
        // only an accepted reset marks the password as set
        assertTrue(WalletInfoHolder.walletInfoManager.isNoPassEnabled(uid));
    }
}
