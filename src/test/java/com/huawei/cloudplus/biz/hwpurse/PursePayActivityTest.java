package com.huawei.cloudplus.biz.hwpurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudservice.SignInService;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PursePayActivityTest {

    /**
     * Runs after each test even when it fails, so a started server or a set account can't leak
     * into the next test.
     */
    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
    }

    // From the legacy entry: "other pay" lists the purse; choosing it signs in, exchanges the token,
    // queries the balance and opens the purse page (900) with that account.
    @Test
    public void purseChosenFromLegacyEntryOpensWithTheAccount() throws Exception {
        StandInServer.start();
        // Two pay types are offered. The item clicked at position 1 below is expected to be the
        // purse, so changing this list or its order changes what gets picked.
        StandInServer.setPayTypes("1", "4");
        SignInService.setAccount("alice@example.com", "pw");
        Intent order = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class)
                .putExtra("userName", "Game Co").putExtra("userID", "900086").putExtra("applicationID", "10001")
                .putExtra("amount", "1.00").putExtra("productName", "coins").putExtra("productDesc", "coins")
                .putExtra("requestId", "req-1").putExtra("sign", "s").putExtra("environment", "ENV_TEST");
        // setup() runs create, start and resume, so the entry starts its server round trips before
        // the polling below begins.
        Activity entry = Robolectric.buildActivity(HuaweiPayActivity.class, order).setup().get();
        // The server calls finish off the main thread, so this loop alternates draining the main
        // looper with short sleeps until the latest dialog holds the other-way button. 800 rounds
        // of 25 ms cap the wait at about 20 seconds. If the button never appears, the next line
        // fails with a NullPointerException rather than an assertion.
        for (int i = 0; i < 800 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.hwpay_credit_otherway) == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The click brings up the pay-type list, which is looked up on whichever dialog is now the
        // latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.hwpay_credit_otherway).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.hwpay_small_select_pay_list);
        shadowOf(list).performItemClick(1);
        ShadowActivity.IntentForResult next = null;
        // The purse launch comes only after several asynchronous steps, so the same bounded poll
        // waits for an intent started for a result.
        for (int i = 0; i < 800 && (next = shadowOf(entry).getNextStartedActivityForResult()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(900, next.requestCode);
        assertEquals(PursePayActivity.class.getName(), next.intent.getComponent().getClassName());
        AccountInfo account = (AccountInfo) next.intent.getSerializableExtra("accountInfo");
        // The account name arrives masked rather than in the form it was signed in with. The
        // balance check expects exactly zero for this account.
        assertEquals("ali**@example.com", account.getAccountName());
        assertNotNull(account.getAccessToken());
        assertEquals(0L, account.getBalance());
    }

    // The purse page (900) shows the balance in the small dialog; backing out returns 30000
    // with the balance.
    @Test
    public void smallPurseShowsBalanceAndBackCancels() {
        AccountInfo account = new AccountInfo();
        account.setAccountName("alice@example.com");
        account.setAccountId("1001");
        account.setBalance(500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PursePayActivity.class)
                .putExtra("showSmall", true).putExtra("amount", "1.00").putExtra("requestId", "req-2")
                .putExtra("accountInfo", account).putExtra("payEvent", new PayEvent("pid-2", 1));
        // Only create() runs, yet the small dialog is already showing, so onCreate itself builds
        // and shows it.
        PursePayActivity purse = Robolectric.buildActivity(PursePayActivity.class, intent).create().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView balance = (TextView) dialog.findViewById(R.id.hwpay_purse_paytype);
        // A stored balance of 500 renders as 5.00, so the balance counts hundredths of the
        // displayed unit.
        assertTrue(balance.getText().toString().contains("5.00"));

        // The key event is passed as null, so the back handling exercised here depends only on the
        // key code.
        purse.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        Intent result = shadowOf(purse).getResultIntent();
        // Backing out still sets RESULT_OK. The cancel travels in the report entity's return code,
        // and the balance is returned alongside it.
        assertEquals(Activity.RESULT_OK, shadowOf(purse).getResultCode());
        assertEquals("30000", ((ReportEntity) result.getSerializableExtra("reportEntity")).getReturnCode());
        assertEquals(500L, result.getLongExtra("balance", 0L));
    }
}
