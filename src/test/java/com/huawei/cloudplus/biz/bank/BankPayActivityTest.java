package com.huawei.cloudplus.biz.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.bankUi.BankInputCardNumUI;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BankPayActivityTest {

    private static Intent order() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankPayActivity.class);
        intent.putExtra("amount", "1.00");
        intent.putExtra("productName", "coins");
        intent.putExtra("requestId", "req-4");
        intent.putExtra("userName", "developer");
        intent.putExtra("payEvent", new PayEvent("pid-4", 1));
        AccountInfo account = new AccountInfo();
        account.setAccountName("alice@example.com");
        account.setAccountId("1001");
        intent.putExtra("accountInfo", account);
        return intent;
    }

    // B4: without a bound card the bank page (700) hands over to the card-number input.
    @Test
    public void newCardOpensCardNumberInput() {
        BankPayActivity page = Robolectric.buildActivity(BankPayActivity.class, order()).create().get();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BankInputCardNumUI.class.getName(), next.getComponent().getClassName());
        assertEquals("req-4", next.getStringExtra("requestId"));
    }

    // B4: a bound card is paid from the small card dialog, which names the bank and the card tail.
    @Test
    public void boundCardShowsCardDialog() {
        BankPayEntity card = new BankPayEntity();
        card.setBankName("Test Bank");
        card.setCreditCardNumber("************1234");
        PayType payType = new PayType(4);
        payType.setBankPayEntity(card);
        Intent intent = order().putExtra("showSmall", true).putExtra("MyPayType", payType);
        Robolectric.buildActivity(BankPayActivity.class, intent).create().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView cardText = (TextView) dialog.findViewById(R.id.huaweipay_bankcard_number);
        assertTrue(cardText.getText().toString().contains("1234"));
    }

    // B4/B5: with no-password pay on, the credit card dialog places the card line and the no-password switch
    @Test
    public void noPasswordCreditCardDialogShowsTheSwitch() {
        BankPayEntity card = new BankPayEntity();
        card.setBankName("Test Bank");
        card.setCreditCardNumber("************1234");
        PayType payType = new PayType(4);
        payType.setBankPayEntity(card);
        Intent intent = order().putExtra("showSmall", true).putExtra("MyPayType", payType);
        com.huawei.cloudplus.common.entity.SecurityObj noPass = new com.huawei.cloudplus.common.entity.SecurityObj();
        noPass.setSecurityToken("st");
        noPass.isStValid = "1";
        noPass.setIfNoPass("1");
        noPass.setNoPassLimit(20000);
        ((AccountInfo) intent.getSerializableExtra("accountInfo")).setSecurityObj(noPass);
        Robolectric.buildActivity(BankPayActivity.class, intent).create().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.huaweipay_bankcard_number)).getText().toString().contains("1234"));
        assertNotNull(dialog.findViewById(R.id.toggle_StartOnBoot));
    }
}
