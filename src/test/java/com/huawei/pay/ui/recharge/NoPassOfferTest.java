/*
 * Checks the no-password offer on PayResultActivity. A signed-in user whose wallet has status "1"
 * gets a result dialog whose offer text and tip popup both end in the default limit of 200.
 * Accepting the offer through onChannelSelected stores the limit and finishes with RESULT_OK. The
 * PayRequest reaches the activity inside the intent through PayParamsCipher.encryptInitParams.
 * PayPasswordSetupTest.signIn starts StandInServer, and tearDown stops it.
 */
package com.huawei.pay.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;

import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.ui.auth.PayResultDialog;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Accepting the no-password offer on the result page sets it on the server, then returns to the merchant. */
@RunWith(RobolectricTestRunner.class)
public class NoPassOfferTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    // the offer and its tip name the default limit in yuan (20000 fen: 200); accepting sets those 20000 fen
    @Test
    public void acceptedOfferIsSetThenReturnsToMerchant() throws Exception {
        // This wallet replaces the one signIn stored for the same uid, so status "1" is the only
        // wallet field set here.
        BankCardList wallet = new BankCardList();
        wallet.status = "1";
        String uid = PayPasswordSetupTest.signIn();
        WalletInfoHolder.walletInfoManager.putWalletInfo(uid, wallet);
        PayRequest request = new PayRequest();
        request.accountId = uid;
        request.callingPid = "88";
        request.userId = "900086";
        request.extra = new PayEvent("88", 1);
        request.getPayInfo().payType = 1;
        request.getPayConfig().returnCode = "0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
        PayParamsCipher.encryptInitParams(intent, request);
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        PayResultDialog dialog = (PayResultDialog) activity.getSupportFragmentManager().findFragmentByTag("alertdialog");
        assertTrue(((TextView) dialog.getDialog().findViewById(ViewIds.open_pay_by_no_pass_text)).getText().toString().endsWith(" 200"));
        // Clicking the tip layout opens a PopupWindow; being the latest popup, it can be read
        // through the application shadow without searching the view tree.
        dialog.getDialog().findViewById(ViewIds.no_pass_tip_layout).performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.getContentView().findViewById(ViewIds.hwpay_tips_infor)).getText().toString().endsWith(" 200"));
        // Passing true accepts the offer without clicking a control on the dialog. The work that
        // follows does not finish at once, hence the loop that drains the main looper for up to
        // about 20 seconds until the activity finishes.
        activity.onChannelSelected(dialog, true);
        for (int i = 0; i < 800 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // 20000 fen is the 200 shown in both texts (200 × 100); 0 is the default returned when
        // nothing was stored.
        assertEquals(20000L, PayPrefs.getInstance(activity).getLong("no_pass_limit", 0L));
    }
}
