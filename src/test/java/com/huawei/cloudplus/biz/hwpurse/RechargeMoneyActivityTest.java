/*
 * Checks the hand-off from purse to recharge and the recharge page's amount validation. One test
 * starts from the purse activity with a balance short of the order and follows its button to the
 * recharge launch. The other builds the recharge activity through open() and drives its dialog
 * through rechargeWith(), reading each rejection from the input field's error.
 */
package com.huawei.cloudplus.biz.hwpurse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.util.PayPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeMoneyActivityTest {

    /**
     * The agreement preference is stored as accepted before create. The account holds 500, which
     * is 5.00, against an order of 20.00, so a recharge must bring at least 15.00. Returns the
     * dialog the page shows on create.
     */
    private static Dialog open() {
        PayPreferences.setAcceptAgreement("YES", RuntimeEnvironment.getApplication());
        AccountInfo account = new AccountInfo();
        account.setAccountName("alice@example.com");
        account.setAccountId("1001");
        account.setBalance(500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeMoneyActivity.class)
                .putExtra("amount", "20.00").putExtra("accountInfo", account)
                .putExtra("payEvent", new PayEvent("pid-3", 2)).putExtra("sysinfor", new SystemInfo());
        Robolectric.buildActivity(RechargeMoneyActivity.class, intent).create().get();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types the amount, presses the dialog's right button and returns the error the page set on
     * the field. If the amount is accepted this is null, and the callers' toString() would then
     * throw.
     */
    private static CharSequence rechargeWith(Dialog dialog, String amount) {
        EditText input = (EditText) dialog.findViewById(R.id.recharge_amount_edit);
        input.setText(amount);
        ((Button) dialog.findViewById(R.id.small_page_right_button)).performClick();
        return input.getError();
    }

    // On the purse page (900) a balance short of the order offers recharge, which opens the
    // recharge page (800) with the account and the order amount.
    @Test
    public void shortBalanceOffersRechargeOn800() {
        AccountInfo account = new AccountInfo();
        account.setAccountName("alice@example.com");
        account.setAccountId("1001");
        // 50 is 0.50 against an order of 1.00, so the purse cannot pay and its right button reads
        // as recharge.
        account.setBalance(50);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PursePayActivity.class)
                .putExtra("showSmall", true).putExtra("amount", "1.00").putExtra("requestId", "req-3")
                .putExtra("accountInfo", account).putExtra("payEvent", new PayEvent("pid-3", 1));
        PursePayActivity purse = Robolectric.buildActivity(PursePayActivity.class, intent).create().get();
        Button button = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.hwpay_purse_right_button);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.recharge), button.getText().toString());
        button.performClick();
        // The recharge intent carries the order amount, not the shortfall, together with the
        // account and its unchanged balance of 50.
        ShadowActivity.IntentForResult recharge = shadowOf(purse).getNextStartedActivityForResult();
        assertEquals(800, recharge.requestCode);
        assertEquals(RechargeMoneyActivity.class.getName(), recharge.intent.getComponent().getClassName());
        assertEquals("1.00", recharge.intent.getStringExtra("amount"));
        assertEquals(50L, ((AccountInfo) recharge.intent.getSerializableExtra("accountInfo")).getBalance());
    }

    // The recharge page (800) only sends a recharge that, with the balance, covers the order.
    @Test
    public void rechargeMustCoverTheOrder() {
        Dialog dialog = open();
        String tooSmall = RuntimeEnvironment.getApplication().getString(R.string.huaweipay_recharge_smaller);
        // 10 plus the 5.00 balance is 15.00, which is short of 20.00, so the page rejects it as
        // too small.
        assertEquals(tooSmall, rechargeWith(dialog, "10").toString());
        String badCents = RuntimeEnvironment.getApplication().getString(R.string.huaweipay_recharge_fail);
        // 1.234 plus 5.00 also falls short, yet the expected error is the failure text. So the
        // check on decimal places runs before the coverage check.
        assertEquals(badCents, rechargeWith(dialog, "1.234").toString());
    }
}
