package com.huawei.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.cloudservice.SignInService;
import com.huawei.pay.ErrorStringIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.ui.auth.PayChannelSelectFragment;
import com.huawei.pay.ui.card.CardInputNumActivity;
import com.huawei.pay.ui.recharge.PayResultDialogActivity;
import com.huawei.pay.ui.setting.security.ForgotPayPassActivity;
import com.huawei.pay.ui.setting.security.RetrievePassByQuizActivity;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;
import com.huawei.stubs.server.StandInServer;
import com.ralvatra.service.FingerprintServiceStandIn;
import com.ralvatra.service.IFingerprintClient$Stub;
import com.ralvatra.service.IFingerprintService;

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
import org.robolectric.shadows.ShadowServiceManager;

/** Checkout from HuaweiPayActivity through the channel list and the pay password to the result handed back. */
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
        PayActivity cashier = cashier(paid);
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

    /** The checkout up to the cashier's channel list. */
    private PayActivity cashier(boolean paid) throws Exception {
        String userId = PayPasswordSetupTest.signIn();
        StandInServer.setBalance(userId, 500L);
        StandInServer.setPayPassword(userId, "135790", "Q1");
        StandInServer.bindCard(userId, "-1|-1|6222020000005678|0529|-1|13800000000|Test Bank");
        StandInServer.setFingerprint(userId, "3");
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
        return cashier;
    }

    /** A bound card as the wallet query's client card list gives it: not yet through the real-name check. */
    private static MyPayType boundCard() {
        MyPayType card = new MyPayType(4);
        card.bankCardInfo = new BindedCard();
        card.bankCardInfo.cardNo = "************5678";
        card.bankCardInfo.bankName = "Test Bank";
        card.bankCardInfo.mobilePhone = "13800000000";
        return card;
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

    /** H-coin and Alipay together: the pay password typed is checked, then Alipay opens for the rest. */
    @Test
    public void combinationWithAlipayOpensAlipayAfterThePassword() throws Exception {
        PayActivity cashier = cashier(false);
        cashier.initParams.setPayInfo(MyPayType.toCombination(cashier, 50L, new MyPayType(5)));
        cashier.onPayConfirm("135790", null, 1); // what the password page hands on
        PayPasswordSetupTest.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        assertEquals(com.huawei.pay.ui.alipay.AlipayActivity.class.getName(),
                shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    /** The channel page built for H-coin and Alipay together (as when the screen is made again): its pay button asks for the rest, not the whole. */
    @Test
    public void combinationChannelPageAsksForTheRest() throws Exception {
        PayActivity cashier = cashier(false);
        cashier.initParams.setPayInfo(MyPayType.toCombination(cashier, 50L, new MyPayType(5)));
        PayChannelSelectFragment page = PayChannelSelectFragment.newInstance(cashier.initParams);
        cashier.getSupportFragmentManager().beginTransaction().add(ViewIds.door_contents_fl, page).commit();
        cashier.getSupportFragmentManager().executePendingTransactions();
        String rest = ((TextView) page.getView().findViewById(ViewIds.b_pay_amount)).getText().toString()
                .substring(cashier.getString(StringResourceIds.huaweipay_amount, "").length());
        assertEquals(cashier.getString(StringResourceIds.huaweipay_pay_confirm_amount, rest),
                ((TextView) page.getView().findViewById(ViewIds.huaweipay_recharge)).getText().toString());
    }

    /** The password page for H-coin and Alipay together names Alipay's part. */
    @Test
    public void combinationPasswordPageNamesTheOtherPart() throws Exception {
        PayActivity cashier = cashier(false);
        cashier.onChannelSelected(MyPayType.toCombination(cashier, 50L, new MyPayType(5)));
        ShadowLooper.idleMainLooper();
        assertEquals(cashier.getString(StringResourceIds.combination_pay_others_pay, cashier.getString(StringResourceIds.paytype_alipay), "0.50"),
                ((TextView) cashier.findViewById(ViewIds.combination_paytype_txt)).getText().toString());
    }

    /** "Forgot password" on the H-coin pay's password page: the screen offering the ways to set a new one. */
    private ForgotPayPassActivity forgotPassword() throws Exception {
        PayActivity cashier = cashier(false);
        cashier.findViewById(ViewIds.huaweipay_recharge).performClick();
        ShadowLooper.idleMainLooper();
        cashier.findViewById(ViewIds.forget_pwd_tx).performClick();
        ForgotPayPassActivity forgot = Robolectric.buildActivity(ForgotPayPassActivity.class, shadowOf(cashier).getNextStartedActivity()).setup().get();
        PayPasswordSetupTest.waitFor(() -> forgot.findViewById(ViewIds.retrieve_by_old_card_layout).isShown());
        return forgot;
    }

    /** The bound card is listed; picking it asks for its full number. */
    @Test
    public void forgotPasswordListsTheBoundCard() throws Exception {
        ForgotPayPassActivity forgot = forgotPassword();
        ListView cards = forgot.findViewById(ViewIds.retrieve_old_card_listview);
        assertEquals("Test Bank ( " + forgot.getString(StringResourceIds.huaweipay_cardType_savings) + " ) ",
                ((TextView) cards.getChildAt(0).findViewById(ViewIds.bank_name)).getText().toString());
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        assertEquals(CardInputNumActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    /** By the security question: Next waits for an answer; two wrong answers are told, the third locks answering. */
    @Test
    public void thirdWrongAnswerLocksTheQuestion() throws Exception {
        ForgotPayPassActivity forgot = forgotPassword();
        forgot.findViewById(ViewIds.retrieve_by_quiz_layout).performClick();
        RetrievePassByQuizActivity quiz = Robolectric.buildActivity(RetrievePassByQuizActivity.class, shadowOf(forgot).getNextStartedActivity()).setup().get();
        assertFalse(quiz.findViewById(ViewIds.next_step_btn).isEnabled());
        EditText answer = quiz.findViewById(ViewIds.quiz_input_txt);
        for (int left = 2; left >= 0; left--) {
            answer.setText("Paris" + left);
            quiz.findViewById(ViewIds.next_step_btn).performClick();
            PayPasswordSetupTest.waitFor(() -> answer.getError() != null || quiz.getSupportFragmentManager().findFragmentByTag("alert_dialog_quiz_locked") != null);
            assertEquals(left == 0 ? null : quiz.getResources().getQuantityString(ErrorStringIds.hwpay_error_quiz, left, left), answer.getError() == null ? null : answer.getError().toString());
        }
        String locked = ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.textview)).getText().toString(); // the minute left, counted down
        assertTrue(locked, locked.startsWith(quiz.getString(StringResourceIds.hwpay_error_quiz_locked_s, 59))
                || locked.startsWith(quiz.getString(StringResourceIds.hwpay_error_quiz_locked_s, 60)));
    }

    /** Fingerprint pay on (finger 3 enrolled): a new card's password check asks for the finger, or else the pay password. */
    @Test
    public void fingerprintCheckFallsBackToThePassword() throws Exception {
        FingerprintServiceStandIn sensor = new FingerprintServiceStandIn();
        ShadowServiceManager.addBinderService("fingerprints_service", IFingerprintService.class, sensor);
        IFingerprintClient$Stub settings = new IFingerprintClient$Stub() {
            public void onMessage(int what, int arg1, int arg2) {
            }
        };
        sensor.open(settings, 1);
        sensor.startEnrol(settings, 3, "wallet", 1);
        sensor.touch(3);
        PayActivity cashier = cashier(false);
        cashier.onChannelSelected(new MyPayType(4));
        PayPasswordSetupTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.finger_print_image) != null);
        Dialog check = ShadowDialog.getLatestDialog();
        TextView note = check.findViewById(ViewIds.note_textview);
        assertEquals(cashier.getString(StringResourceIds.hwpay_finger_print_pwd_tips), note.getText().toString());

        check.findViewById(ViewIds.huaweipay_note_usepwd).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(cashier.getSupportFragmentManager().findFragmentByTag("alertdialog") instanceof com.huawei.pay.ui.auth.PayPwdDialogFragment);
    }

    /** Such a card opens the real-name check; commit waits for a valid ID number, then runs the wallet auth (its key blanked). */
    @Test
    public void unverifiedCardOpensTheNameCheck() throws Exception {
        PayActivity cashier = cashier(false);
        cashier.onChannelSelected(boundCard());
        ShadowLooper.idleMainLooper();
        View check = cashier.findViewById(ViewIds.card_verify_layout);
        ((TextView) check.findViewById(ViewIds.verify_name).findViewById(ViewIds.cardinfo_input_edittx)).setText("Li Lei");
        assertFalse(check.findViewById(ViewIds.verify_commit_bt).isEnabled());
        ((TextView) check.findViewById(ViewIds.verify_id_card).findViewById(ViewIds.cardinfo_input_edittx)).setText("11010519491231002X");
        check.findViewById(ViewIds.verify_commit_bt).performClick();

        assertEquals("11010519491231002X", cashier.initParams.getPayInfo().bankCardInfo.cardKey);
        PayPasswordSetupTest.waitFor(() -> cashier.findViewById(ViewIds.card_verify_layout) == null);
        assertTrue(cashier.findViewById(ViewIds.hwpay_channel_select_listview).isShown());
    }

    /** The server's risk answer 80110 on a card pay asks for the SMS sent; submitting it pays again (unpaid: the result page). */
    @Test
    public void riskAnswerAsksForTheSmsCode() throws Exception {
        PayActivity cashier = cashier(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_SMS");
        cashier.initParams.setPayInfo(boundCard());
        cashier.handler.obtainMessage(135240, new PayResponse("80110")).sendToTarget();
        ShadowLooper.idleMainLooper();
        Dialog sms = ((DialogFragment) cashier.getSupportFragmentManager().findFragmentByTag("alertdialog")).getDialog();
        PayPasswordSetupTest.waitFor(() -> StandInServer.lastSmsCode() != null);
        assertFalse(sms.findViewById(ViewIds.submit).isEnabled());
        ((TextView) sms.findViewById(ViewIds.verify_code)).setText(StandInServer.lastSmsCode());
        sms.findViewById(ViewIds.submit).performClick();

        assertEquals(StandInServer.lastSmsCode(), cashier.initParams.getPayInfo().bankCardInfo.verifyCode);
        PayPasswordSetupTest.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        assertEquals(PayResultDialogActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    /** The same risk answer on H-coin with a card, the card being the combination's: the failed result page. */
    @Test
    public void riskAnswerOnACombinationCardPayShowsTheResult() throws Exception {
        PayActivity cashier = cashier(false);
        cashier.initParams.setPayInfo(MyPayType.toCombination(cashier, 50L, boundCard()));
        cashier.handler.obtainMessage(135240, new PayResponse("80110")).sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals(PayResultDialogActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }
}
