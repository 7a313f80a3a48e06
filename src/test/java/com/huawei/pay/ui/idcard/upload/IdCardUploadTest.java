package com.huawei.pay.ui.idcard.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.cloudservice.SignInService;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.server.model.LabeledValue;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ID-card upload started with no extras (it reads none). */
@RunWith(RobolectricTestRunner.class)
public class IdCardUploadTest {

    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
    }

    /** A signed-in user whose wallet names the account gets the upload screen; without the name it closes with 0. */
    @Test
    public void uploadNeedsAccountName() throws Exception {
        String uid = PayPasswordSetupTest.signIn();
        IdCardUploadActivity closed = Robolectric.buildActivity(IdCardUploadActivity.class).setup().get();
        assertTrue(closed.isFinishing());
        assertEquals(0, shadowOf(closed).getResultCode());

        BankCardList wallet = new BankCardList();
        wallet.status = "1";
        wallet.accountInfo = new LabeledValue("Li Lei", "", "");
        WalletInfoHolder.walletInfoManager.putWalletInfo(uid, wallet);
        IdCardUploadActivity open = Robolectric.buildActivity(IdCardUploadActivity.class).setup().get();
        assertFalse(open.isFinishing());
        assertTrue(open.findViewById(com.huawei.pay.ViewIds.idcard_upload_body_upload).hasOnClickListeners());
    }

    /** Each side's camera picture fills its frame; Upload waits for both; a failed upload's dialog gives the reason, Back on a successful one's closes with OK. */
    @Test
    public void bothPicturesEnableUploadThenTheAnswerShows() throws Exception {
        BankCardList wallet = new BankCardList();
        wallet.status = "1";
        wallet.accountInfo = new LabeledValue("Li Lei", "", "");
        WalletInfoHolder.walletInfoManager.putWalletInfo(PayPasswordSetupTest.signIn(), wallet);
        IdCardUploadActivity open = Robolectric.buildActivity(IdCardUploadActivity.class).setup().get();
        android.view.View upload = open.findViewById(com.huawei.pay.ViewIds.idcard_upload_body_upload);
        for (int add : new int[] {com.huawei.pay.ViewIds.idcard_upload_face_add_btn, com.huawei.pay.ViewIds.idcard_upload_back_add_btn}) {
            assertFalse(upload.isEnabled());
            open.findViewById(add).performClick();
            open.onActivityResult(1, -1, new android.content.Intent().putExtra("data", android.graphics.Bitmap.createBitmap(400, 250, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        assertTrue(open.findViewById(com.huawei.pay.ViewIds.idcard_upload_body_back_image).isShown());
        StandInServer.stop(); // the server can't be reached
        upload.performClick();
        PayPasswordSetupTest.waitFor(() -> open.getSupportFragmentManager().findFragmentByTag("alertdialog") != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.widget.TextView reason = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.huawei.pay.ViewIds.fail_reason_tv);
        assertEquals(open.getString(com.huawei.pay.StringResourceIds.huaweipay_network_error), reason.getText().toString());

        // the retry goes through; Back on its success dialog hands back the same OK as its confirm button
        StandInServer.start();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        upload.performClick();
        PayPasswordSetupTest.waitFor(() -> open.getSupportFragmentManager().findFragmentByTag("alertdialog") != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(open.isFinishing());
        assertEquals(-1, shadowOf(open).getResultCode());
    }
}
