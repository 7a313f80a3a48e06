package com.huawei.cloudplus.biz.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.bankUi.BankAuthCodeUI;
import com.huawei.cloudplus.biz.bank.bankUi.BankInputCardNumUI;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayType;
import com.huawei.cloudplus.common.entity.SecurityObj;
import com.huawei.stubs.server.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BankPayActivityTest {

    @After
    public void tearDown() {
        StandInServer.setPaid(false);
        StandInServer.stop();
    }

    /**
     * Base order: amount 1.00, request id req-4, a PayEvent and a serialized AccountInfo. Callers
     * add extras or change the target class on the returned intent.
     */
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

    // Without a bound card the bank page (700) hands over to the card-number input.
    @Test
    public void newCardOpensCardNumberInput() {
        BankPayActivity page = Robolectric.buildActivity(BankPayActivity.class, order()).create().get();
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BankInputCardNumUI.class.getName(), next.getComponent().getClassName());
        // The request id from the order has to reach the next page unchanged.
        assertEquals("req-4", next.getStringExtra("requestId"));
    }

    // A bound card is paid from the small card dialog, which names the bank and the card tail.
    @Test
    public void boundCardShowsCardDialog() {
        Intent intent = boundCardOrder();
        Robolectric.buildActivity(BankPayActivity.class, intent).create().get();
        // This is the most recently created dialog, or null when none was made, so the null check
        // comes first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView cardText = (TextView) dialog.findViewById(R.id.huaweipay_bankcard_number);
        assertTrue(cardText.getText().toString().contains("1234"));
    }

    // With no-password pay on, the credit card dialog places the card line and the no-password switch
    @Test
    public void noPasswordCreditCardDialogShowsTheSwitch() {
        Intent intent = boundCardOrder();
        // The account gets a valid security token ("st", isStValid "1"), no-password pay on ("1")
        // and a limit of 20000.
        com.huawei.cloudplus.common.entity.SecurityObj noPass = new com.huawei.cloudplus.common.entity.SecurityObj();
        noPass.setSecurityToken("st");
        noPass.isStValid = "1";
        noPass.setIfNoPass("1");
        noPass.setNoPassLimit(20000);
        ((AccountInfo) intent.getSerializableExtra("accountInfo")).setSecurityObj(noPass);
        Robolectric.buildActivity(BankPayActivity.class, intent).create().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.huaweipay_bankcard_number)).getText().toString().contains("1234"));
        // The check is only that the switch view exists in the dialog, not whether it is checked.
        assertNotNull(dialog.findViewById(R.id.toggle_StartOnBoot));
    }

    /** The order with a bound card (Test Bank, tail 1234), paid from the small card dialog. */
    private static Intent boundCardOrder() {
        // The card carries only a bank name and a masked number whose last four digits are 1234.
        BankPayEntity card = new BankPayEntity();
        card.setBankName("Test Bank");
        card.setCreditCardNumber("************1234");
        PayType payType = new PayType(4);
        payType.setBankPayEntity(card);
        // The card travels inside a PayType(4) under "MyPayType", and "showSmall" set to true asks
        // for the small dialog.
        return order().putExtra("showSmall", true).putExtra("MyPayType", payType);
    }

    /**
     * Each round sleeps 50 ms and then drains the main looper, for up to 200 rounds (about 10 s).
     * It returns quietly on timeout, so callers must assert afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The latest dialog showing that holds the view id, or null. */
    private static Dialog shownWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs are visited in the order they were shown, so a later match replaces an
            // earlier one; dialogs that are not showing are never picked, and no match gives null.
            found = dialog.isShowing() && dialog.findViewById(id) != null ? dialog : found;
        }
        return found;
    }

    // With a card bound to the account, the card-number page offers it (bank, tail) in its spinner, then a new card
    @Test
    public void boundCardIsOfferedInTheCardSpinner() {
        BankInputCardNumUI page = cardPageWithBoundCard(null);
        Spinner spinner = page.findViewById(R.id.card_choose_spiner);
        // Two entries: the bound card first, then the entry for a new card.
        assertEquals(2, spinner.getAdapter().getCount());
        // Building the row with getView is the way to read the text the spinner shows for entry 0.
        String first = ((TextView) spinner.getAdapter().getView(0, null, spinner).findViewById(R.id.spiner_text)).getText().toString();
        // The text is passed as the failure message, so a mismatch shows what was displayed.
        assertTrue(first, first.startsWith("Test Bank") && first.contains("1234"));
    }

    // A new card paid (SMS code typed) ends on the success dialog: it offers binding the card and, with a
    // no-password limit, the no-password switch, whose help shows the limit (yuan) in a tip
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Android's BitmapFactory (the tip decodes a colour, which gives no bitmap)
    public void paidNewCardOffersBindingAndNoPasswordTip() throws Exception {
        StandInServer.start();
        StandInServer.setPaid(true);
        // SmsCodeWatcherTest.Inbox is registered as the provider for the "sms" authority, so the
        // page has an inbox to read.
        Robolectric.setupContentProvider(com.huawei.cloudplus.common.sms.SmsCodeWatcherTest.Inbox.class, "sms");
        // The order is retargeted to BankAuthCodeUI with the card, phone, CVV2 and bank the
        // earlier pages would have passed, plus the server's SDK key.
        Intent intent = order().setClass(RuntimeEnvironment.getApplication(), BankAuthCodeUI.class).putExtra("cardNum", "6225880000001234")
                .putExtra("phone", "13800000000").putExtra("cvv2", "123").putExtra("bankName", "Test Bank").putExtra("huaweiSDKKey", StandInServer.sdkKey());
        SecurityObj noPass = new SecurityObj();
        // The limit of 20000 appears as "200.00" in the tip below; 20000 / 100 = 200.00.
        noPass.setIfNoPass("1");
        noPass.setNoPassLimit(20000);
        ((AccountInfo) intent.getSerializableExtra("accountInfo")).setSecurityObj(noPass);
        Robolectric.buildActivity(BankAuthCodeUI.class, intent).setup();
        // This needs a dialog to exist already; getLatestDialog gives null otherwise and the
        // lambda would throw.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the SMS code is sent
        Dialog sms = shownWith(R.id.bank_sms_ui_sms_edit);
        ((TextView) sms.findViewById(R.id.bank_sms_ui_sms_edit)).setText(StandInServer.lastSmsCode());
        sms.findViewById(R.id.small_page_right_button).performClick();
        // The success dialog is found by a view id only it holds, not by order.
        waitFor(() -> shownWith(R.id.hwpay_small_success_purse_helper) != null);
        Dialog success = shownWith(R.id.hwpay_small_success_purse_helper);
        assertNotNull(success.findViewById(R.id.hwpay_bind_card_name));
        success.findViewById(R.id.hwpay_nopass_button).performClick();
        // The popup is tracked on the application shadow, and the no-password help is expected to
        // be the latest one.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.getContentView().findViewById(R.id.hwpay_tips_infor)).getText().toString().contains("200.00"));
    }

    // A new card's SMS page started without a pay event opens its dialog and pays (SMS code typed)
    @Test
    public void smsPageWithoutPayEventPays() throws Exception {
        StandInServer.start();
        StandInServer.setPaid(true);
        Robolectric.setupContentProvider(com.huawei.cloudplus.common.sms.SmsCodeWatcherTest.Inbox.class, "sms");
        Intent intent = order().setClass(RuntimeEnvironment.getApplication(), BankAuthCodeUI.class).putExtra("cardNum", "6225880000001234")
                .putExtra("phone", "13800000000").putExtra("cvv2", "123").putExtra("bankName", "Test Bank").putExtra("huaweiSDKKey", StandInServer.sdkKey());
        // Dropping "payEvent" from the base order is the only difference from the case above.
        intent.removeExtra("payEvent");
        Robolectric.buildActivity(BankAuthCodeUI.class, intent).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the SMS code is sent
        Dialog sms = shownWith(R.id.bank_sms_ui_sms_edit);
        ((TextView) sms.findViewById(R.id.bank_sms_ui_sms_edit)).setText(StandInServer.lastSmsCode());
        sms.findViewById(R.id.small_page_right_button).performClick();
        waitFor(() -> shownWith(R.id.hwpay_small_success_purse_helper) != null);
        // The assertion is needed because waitFor gives up without failing.
        assertNotNull(shownWith(R.id.hwpay_small_success_purse_helper));
    }

    // Choosing "use new card" under a bound UnionPay card turns the pay button off, so the bound card is not paid
    @Test
    public void useNewCardTurnsTheButtonOff() {
        BankInputCardNumUI page = cardPageWithBoundCard("UnionPay");
        Spinner spinner = page.findViewById(R.id.card_choose_spiner);
        // With the bound card selected (entry 0), the pay button starts enabled.
        assertTrue(page.findViewById(R.id.next_or_pay_btn).isEnabled());
        // Entry 1 is the new-card entry; the selection callback is posted, so the looper has to be
        // drained before checking.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.findViewById(R.id.next_or_pay_btn).isEnabled());
    }

    /** The card-number page the bank page hands over to, for an account with one bound card on the channel given. */
    private BankInputCardNumUI cardPageWithBoundCard(String channel) {
        BankPayEntity card = new BankPayEntity();
        card.setBankName("Test Bank");
        card.setCreditCardNumber("************1234");
        // A null channel (boundCardIsOfferedInTheCardSpinner) and "UnionPay"
        // (useNewCardTurnsTheButtonOff) are the two cases used.
        card.setChannel(channel);
        BankClientInfo client = new BankClientInfo();
        client.setClientId("1001");
        client.setBindFlag("1");
        client.setCardList(new ArrayList<>(Collections.singletonList(card)));
        HashMap<String, BankClientInfo> bound = new HashMap<>();
        // The key has to equal the order's account name, so the bank page finds this client's
        // cards.
        bound.put("alice@example.com", client);
        // create() is enough: the bank page starts the card-number page during creation, as
        // newCardOpensCardNumberInput shows.
        BankPayActivity bank = Robolectric.buildActivity(BankPayActivity.class, order().putExtra("accountBindMap", bound)).create().get();
        // The intent the bank page started is fed straight into a real BankInputCardNumUI, so the
        // page sees exactly the handed-over extras.
        BankInputCardNumUI page = Robolectric.buildActivity(BankInputCardNumUI.class, shadowOf(bank).getNextStartedActivity()).setup().get();
        return page;
    }
}
