package com.huawei.pay.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.huawei.cloudservice.SignInService;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;
import com.huawei.pay.ui.setting.security.SettingPayPassQuizActivity;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * D7: the quiz screen (changing the question) checks the pay password through verifyPayPassword. With
 * no wallet key yet the check first runs the auth request, whose key is blanked: it fails there.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordCheckTest {

    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
    }

    @Test
    public void passwordCheckStopsAtBlankedAuthKey() throws Exception {
        PayRequest request = new PayRequest();
        request.accountId = PayPasswordSetupTest.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPayPassQuizActivity.class);
        PayParamsCipher.encryptInitParams(intent, request);
        SettingPayPassQuizActivity quiz = Robolectric.buildActivity(SettingPayPassQuizActivity.class, intent).setup().get();
        PayPasswordSetupTest.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(quiz.getString(StringResourceIds.hwpay_verify_password_fail), ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.hb_toast)).getText().toString());
        assertNull(quiz.getSupportFragmentManager().findFragmentByTag("PasswdAuthDialogFragment"));
    }
}
