package com.huawei.cloudplus.biz.bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.bankUi.BankAuthCodeUI;
import com.huawei.cloudplus.biz.bank.bankUi.BankCardInfoUI;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {

    @After
    public void tearDown() {
        StandInServer.stop();
        // binList is private static, so it is reset by reflection to an empty list.
        ReflectionHelpers.setStaticField(CreditCardBin.class, "binList", new ArrayList<Object>());
    }

    /**
     * The loop drains the main looper and then sleeps 25 ms, up to 800 rounds (about 20 s); a
     * timeout only shows up in the caller's assertions.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Legacy entry with bank cards (4): the user types a card number on the card page and pays. */
    private static ShadowActivity.IntentForResult payWithCard(String number) throws Exception {
        StandInServer.start();
        StandInServer.setPayTypes("4");
        Intent order = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("userName", "Game Co").putExtra("userID", "900086").putExtra("applicationID", "10004")
                .putExtra("amount", "1.00").putExtra("productName", "coins").putExtra("productDesc", "coins")
                .putExtra("requestId", "req-4").putExtra("sign", "s").putExtra("environment", "ENV_TEST");
        Activity entry = Robolectric.buildActivity(HuaweiPayActivity.class, order).setup().get();
        // Waiting for the "DONE" flag as well as the dialog makes sure the typed number is looked
        // up after the BIN table is ready.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.creditcard_input) != null
                && "DONE".equals(PayPreferences.getString2(entry, "creditcardbin_download")));
        Dialog page = ShadowDialog.getLatestDialog();
        ((EditText) page.findViewById(R.id.creditcard_input)).setText(number);
        page.findViewById(R.id.huaweipay_p_button).performClick();
        // A one-slot array lets the lambda keep the intent it pops, since a lambda cannot assign a
        // local variable.
        ShadowActivity.IntentForResult[] next = {null};
        // getNextStartedActivityForResult removes the entry, so the first non-null value has to be
        // kept when it appears.
        idleUntil(() -> (next[0] = shadowOf(entry).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    // A debit card (BIN type 1) is signed ("paySign") and handed to the UnionPay plug-in on request
    // 10 with the server's order number.
    @Test
    public void debitCardGoesToUnionPayOn10() throws Exception {
        ShadowActivity.IntentForResult started = payWithCard("6222020000001234");
        assertEquals(10, started.requestCode);
        assertEquals("com.unionpay.uppay.PayActivity", started.intent.getComponent().getClassName());
        // Only the "TN" prefix of the server's order number is fixed; the rest is not checked.
        assertEquals("TN", started.intent.getStringExtra("tn").substring(0, 2));
    }

    // A credit card (BIN type 2) goes to the bank card page (2201) with its number and bank.
    @Test
    public void creditCardGoesToTheCardInfoPage() throws Exception {
        ShadowActivity.IntentForResult started = payWithCard("6225880000001234");
        assertEquals(2201, started.requestCode);
        assertEquals(BankCardInfoUI.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("6225880000001234", started.intent.getStringExtra("cardNum"));
        // The bank name comes from the BIN table entry for this number.
        assertEquals("Test Bank", started.intent.getStringExtra("bankName"));
    }

    // On the card page the server's prePay names the card's channel; expiry, CVV2 and phone lead
    // on to the SMS step (2200).
    @Test
    public void creditCardPageGoesOnToTheSmsStep() throws Exception {
        // The card page gets the intent payWithCard returned, with its card number and bank.
        BankCardInfoUI page = Robolectric.buildActivity(BankCardInfoUI.class, payWithCard("6225880000001234").intent).setup().get();
        Dialog info = ShadowDialog.getLatestDialog();
        // The page's private listener is called directly to set the expiry without opening a
        // picker; DatePicker months are zero-based.
        ReflectionHelpers.<DatePickerDialog.OnDateSetListener>getField(page, "dateSetListener").onDateSet(null, 2029, 4, 1);
        ((EditText) info.findViewById(R.id.cvv2_editText)).setText("123");
        ((EditText) info.findViewById(R.id.phone_number_edit)).setText("13800000000");
        // Submitting with expiry, CVV2 and phone filled is what lets the page start the SMS step.
        info.findViewById(R.id.small_page_right_button).performClick();
        ShadowActivity.IntentForResult[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
        assertEquals(2200, next[0].requestCode);
        assertEquals(BankAuthCodeUI.class.getName(), next[0].intent.getComponent().getClassName());
    }
}
