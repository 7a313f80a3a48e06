package com.huawei.pay.ui.oobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudservice.SignInService;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;
import com.huawei.stubs.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D4: card add for a caller (requestCardAdd's extras), result JSON through HuaweiPayService.setPidResult. */
@RunWith(RobolectricTestRunner.class)
public class CardAddOobeTest {

    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
    }

    private static Intent start(int requestCode) {
        return new Intent(RuntimeEnvironment.getApplication(), CardAddOobeActivity.class)
                .putExtra("CallingPid", "4242").putExtra("requestCode", requestCode);
    }

    /** The wallet query behind sign-in needs the auth request, whose key is blanked: the caller gets 30020. */
    @Test
    public void signedInCallerGetsQueryFailedAtBlankedAuthKey() throws Exception {
        PayPasswordSetupTest.signIn();
        CardAddOobeActivity activity = Robolectric.buildActivity(CardAddOobeActivity.class, start(103)).setup().get();
        PayPasswordSetupTest.waitFor(() -> HuaweiPayService.getPidResult("4242") != null);

        JSONObject result = new JSONObject((String) HuaweiPayService.getPidResult("4242"));
        assertEquals("30020", result.getString("returnCode"));
        assertEquals(0, result.getInt("bindCount"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownRequestCodeAnswersParamsError() throws Exception {
        Robolectric.buildActivity(CardAddOobeActivity.class, start(7).putExtra("CallingPid", "4343")).setup();
        assertEquals("30099", new JSONObject((String) HuaweiPayService.getPidResult("4343")).getString("returnCode"));
    }
}
