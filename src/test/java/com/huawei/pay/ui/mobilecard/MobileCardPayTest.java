/*
 * Runs a prepaid mobile-card payment through MobileCardInfoDialogActivity, started with an
 * encrypted PayRequest that holds a PayEvent. The test picks the carrier and a denomination and
 * types the card number and secret. It checks the composed cardInfoBase, then polls until
 * PayResultDialogActivity is started. Finally it checks the failed result recorded on the request
 * and shown in the result dialog. tearDown stops the server started at the top.
 */
package com.huawei.pay.ui.mobilecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.ui.recharge.PayResultDialogActivity;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The prepaid-card dialog as PayActivity starts it (request 21936, encrypted initParams). */
@RunWith(RobolectricTestRunner.class)
public class MobileCardPayTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void unpaidCardPaymentShowsTheFailedResult() throws Exception {
        StandInServer.start();
        PayRequest request = new PayRequest();
        request.callingPid = "pid-m";
        request.userId = "900086";
        request.userName = "Game Co";
        request.amount = "50.00";
        request.productName = "coins";
        request.packageName = RuntimeEnvironment.getApplication().getPackageName();
        request.extra = new PayEvent(request.packageName, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileCardInfoDialogActivity.class);
        PayParamsCipher.encryptInitParams(intent, request);
        MobileCardInfoDialogActivity activity = Robolectric.buildActivity(MobileCardInfoDialogActivity.class, intent).setup().get();
        // The first child of cardContainer is the card entry row that holds the carrier, amount
        // and input fields.
        View item = activity.cardContainer.getChildAt(0);
        item.findViewById(ViewIds.hwpay_unicom).performClick();
        item.findViewById(ViewIds.rmb_no_3).performClick();
        ((EditText) item.findViewById(ViewIds.hwpay_mobile_cardnum_edit)).setText("1234567890123456");
        ((EditText) item.findViewById(ViewIds.hwpay_mobile_cardsecret_edit)).setText("654321");
        activity.inputView.findViewById(ViewIds.hwpay_mobile_next).performClick();
        // The fields are joined by bars: carrier, number, secret, amount and "reserved". 5000
        // equals the request's 50.00 in cents, that is 50.00 × 100.
        assertEquals("UNICOM|1234567890123456|654321|5000|reserved", activity.cardInfoBase);
        // Polls up to 800 times with 25 ms sleeps, about 20 seconds. Each pass idles the main
        // looper so that posted results can start the next screen. peek leaves the intent in place
        // for getNextStartedActivity below.
        for (int i = 0; i < 800 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultDialogActivity.class.getName(), next.getComponent().getClassName());
        // These read the test's own request object, so the assertions depend on the flow recording
        // payType 2 and returnCode "-1" on it.
        assertEquals(2, request.getPayInfo().payType);
        assertEquals("-1", request.getPayConfig().returnCode);

        // the result dialog: the order's amount in its amount row, the error text in its reason row
        Robolectric.buildActivity(PayResultDialogActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        Dialog result = ShadowDialog.getLatestDialog();
        // The amount row shows the request's 50.00 after a currency sign.
        assertEquals("\u00a550.00", ((TextView) result.findViewById(ViewIds.pay_amount_txt)).getText().toString());
        // Compared with the value the request's pay config holds once the flow has finished.
        assertEquals(request.getPayConfig().orderAmount, ((TextView) result.findViewById(ViewIds.pay_result_reason)).getText().toString());
    }
}
