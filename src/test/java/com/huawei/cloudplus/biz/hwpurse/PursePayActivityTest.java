package com.huawei.cloudplus.biz.hwpurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.ReportEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PursePayActivityTest {

    // B2: the purse page (900) shows the balance in the small dialog; backing out returns 30000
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
        PursePayActivity purse = Robolectric.buildActivity(PursePayActivity.class, intent).create().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView balance = (TextView) dialog.findViewById(R.id.hwpay_purse_paytype);
        assertTrue(balance.getText().toString().contains("5.00"));

        purse.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        Intent result = shadowOf(purse).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(purse).getResultCode());
        assertEquals("30000", ((ReportEntity) result.getSerializableExtra("reportEntity")).getReturnCode());
        assertEquals(500L, result.getLongExtra("balance", 0L));
    }
}
