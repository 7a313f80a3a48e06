package com.huawei.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import com.huawei.cloudservice.SignInService;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.ui.recharge.PayResultDialogActivity;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;
import com.huawei.stubs.server.StandInServer;

import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** D1: checkout from HuaweiPayActivity through the channel list and the pay password to the result handed back. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
        WalletSigner.unregister("com.huawei.wallet");
        WalletInfoHolder.walletInfoManager.walletInfos.clear();
    }

    private Activity checkout;
    private Intent toCashier;

    /** Pays 1.00 with H-coin (balance 5.00) and the six-digit pay password, up to the OK on the result dialog. */
    private PayActivity pay(boolean paid) throws Exception {
        String userId = PayPasswordSetupTest.signIn();
        StandInServer.setBalance(userId, 500L);
        StandInServer.setPayPassword(userId, "135790", "Q1");
        StandInServer.setPaid(paid);
        // the wallet's signing key, as the wallet auth would register it (its RSA key is blanked)
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        WalletSigner.register("com.huawei.wallet", Base64.getEncoder().encodeToString(keys.generateKeyPair().getPrivate().getEncoded()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), HuaweiPayActivity.class).putExtra("pay_case", 1)
                .putExtra("userName", "Game Co").putExtra("userID", "900086").putExtra("applicationID", "10086")
                .putExtra("amount", "1.00").putExtra("productName", "coins").putExtra("productDesc", "100 coins")
                .putExtra("requestId", "req-d1-" + paid).putExtra("sign", "s");
        checkout = Robolectric.buildActivity(HuaweiPayActivity.class, pay).setup().get();
        PayPasswordSetupTest.waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        toCashier = shadowOf(checkout).getNextStartedActivity();
        PayActivity cashier = Robolectric.buildActivity(PayActivity.class, toCashier).setup().get();
        // the channel list, H-coin first: pay with it
        PayPasswordSetupTest.waitFor(() -> cashier.findViewById(ViewIds.huaweipay_recharge) != null);
        cashier.findViewById(ViewIds.huaweipay_recharge).performClick();
        ShadowLooper.idleMainLooper();
        for (char c : "135790".toCharArray()) {
            cashier.findViewById(ViewIds.hwpay_keyboard).findViewWithTag(String.valueOf(c)).performClick();
        }
        PayPasswordSetupTest.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        PayResultDialogActivity result = Robolectric.buildActivity(PayResultDialogActivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) result.getSupportFragmentManager().findFragmentByTag("alertdialog")).getDialog()
                .findViewById(ViewIds.pay_result_ok).performClick();
        ShadowLooper.idleMainLooper();
        return cashier;
    }

    /** The extras the caller of HuaweiPayActivity gets once the cashier has finished. */
    private Intent handedBack(PayActivity cashier) throws InterruptedException {
        PayPasswordSetupTest.waitFor(cashier::isFinishing);
        shadowOf(checkout).receiveResult(toCashier, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        return shadowOf(checkout).getResultIntent();
    }

    @Test
    public void paidCheckoutHandsTheOrderBack() throws Exception {
        Intent result = handedBack(pay(true));

        assertEquals("0", result.getStringExtra("returnCode"));
        assertEquals("req-d1-true", result.getStringExtra("requestId"));
        assertTrue(result.getStringExtra("orderID").startsWith("SO"));
        assertEquals("1", result.getStringExtra("paytype"));
    }

    /** Unpaid: after the failed result the cashier shows the channel list again; cancelling there answers the caller. */
    @Test
    public void unpaidCheckoutReturnsToTheChannelsThenCancels() throws Exception {
        PayActivity cashier = pay(false);
        assertFalse(cashier.isFinishing());
        assertTrue(cashier.findViewById(ViewIds.hwpay_channel_select_listview).isShown());

        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent result = handedBack(cashier);
        // the failed pay's code stays in the pay result and wins over the cancel code 30000
        assertEquals("-1", result.getStringExtra("returnCode"));
        assertEquals("req-d1-false", result.getStringExtra("requestId"));
    }
}
