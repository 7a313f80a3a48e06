package com.huawei.cloudplus.biz.bank.bankUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.ShownDialogs;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.entity.BillItem;
import com.huawei.cloudplus.biz.mypay.ui.AboutUI;
import com.huawei.cloudplus.biz.mypay.ui.LicenseUI;
import com.huawei.cloudplus.biz.mypay.ui.SettingUI;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudservice.SignInService;
import com.huawei.stubs.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BankAccountBindUITest {

    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> page) {
        T activity = Robolectric.buildActivity(page, intent.setClass(RuntimeEnvironment.getApplication(), page))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.getSimpleName(), activity.isFinishing());
        return activity;
    }

    // After sign-in from the shortcut the wallet home gets an access token and the balance; its
    // rows open bound cards, bills and settings; settings opens licence and about.
    @Test
    public void walletPagesOpen() throws Exception {
        StandInServer.start();
        SignInService.setAccount("alice@example.com", "secret123");
        PayPreferences.setAcceptAgreement("YES", RuntimeEnvironment.getApplication());
        Intent start = new Intent().putExtra("isFromTable", true).putExtra("CallingPid", "MyPurseUI1");
        BankAccountBindUI home = Robolectric.buildActivity(BankAccountBindUI.class, start).setup().get();
        for (int i = 0; i < 200 && (home.payParams.getBizInfo() == null || home.payParams.getBizInfo().getBalance() == -1); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ali**@example.com", home.payParams.getBizInfo().getAccountName());
        assertEquals(0L, home.payParams.getBizInfo().getBalance());
        home.findViewById(R.id.bindcard_layout).performClick();
        BankMyBindCardUI cards = open(shadowOf(home).getNextStartedActivity(), BankMyBindCardUI.class);
        BankMyBindCardUI.onCardSelected(cards, new BankPayEntity());
        open(shadowOf(cards).getNextStartedActivity(), BankCreditCardDatailUI.class);
        BankMyBillUI bills = open(home.buildNextIntent(), BankMyBillUI.class);
        BillItem bill = new BillItem();
        bill.setOrderTime("2026-12-01 10:00:00");
        bill.setPayType("4");
        bills.onBillSelected(0, null, bill);
        BankBillDetailInfoUI detail = open(shadowOf(bills).getNextStartedActivity(), BankBillDetailInfoUI.class);
        assertTrue(((TextView) detail.findViewById(R.id.b_paytype)).getText().toString().endsWith(" " + detail.getString(R.string.huaweipay_bankpay)));
        SettingUI settings = open(home.buildNextIntent(), SettingUI.class);
        settings.findViewById(R.id.hwpay_setting_license).performClick();
        open(shadowOf(settings).getNextStartedActivity(), LicenseUI.class);
        settings.findViewById(R.id.hwpay_setting_about).performClick();
        open(shadowOf(settings).getNextStartedActivity(), AboutUI.class);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The wallet home of a signed-in account once its balance is in. */
    private static BankAccountBindUI home(String account) throws Exception {
        SignInService.setAccount(account, "secret123");
        PayPreferences.setAcceptAgreement("YES", RuntimeEnvironment.getApplication());
        Intent start = new Intent().putExtra("isFromTable", true).putExtra("CallingPid", "MyPurseUI1");
        BankAccountBindUI home = Robolectric.buildActivity(BankAccountBindUI.class, start).setup().get();
        waitFor(() -> home.payParams.getBizInfo() != null && home.payParams.getBizInfo().getBalance() != -1);
        return home;
    }

    // 30 bills list 25, the end of the list loads the other 5; the recharge tab with none says so; a bill's
    // detail shows it with the dictionary's customer-service number
    @Test
    public void billsComeByPageAndOpenTheirDetail() throws Exception {
        StandInServer.start();
        StandInServer.setBalance(SignInService.userId("alice@example.com"), 12345);
        for (int i = 1; i <= 30; i++) {
            StandInServer.addOrder(SignInService.userId("alice@example.com"), "bill" + i, 100L * i, "coins " + i, "1");
        }
        StandInServer.setDictionary("CustomerService", "4000000000");
        BankMyBillUI page = open(home("alice@example.com").buildNextIntent(), BankMyBillUI.class);
        BillListFragment recharge = (BillListFragment) page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.bank_bill_pager + ":0");
        BillListFragment consume = (BillListFragment) page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.bank_bill_pager + ":1");
        TextView empty = recharge.emptyView.findViewById(R.id.hwpay_empty_bill_desc);
        waitFor(() -> consume.bills.size() == 25 && empty.length() > 0);
        assertEquals(25, consume.bills.size());
        assertEquals(page.getString(R.string.hwpay_empty_recharge_bill), empty.getText().toString());
        assertTrue(consume.hasMore);
        consume.loadBills(consume.bills.size() / 25, 1001); // as BillScrollListener does at the list's end
        waitFor(() -> consume.bills.size() == 30);
        assertEquals(30, consume.bills.size());
        assertEquals(page.getString(R.string.load_full), consume.footerText.getText().toString());
        consume.listView.performItemClick(consume.billAdapter.getView(0, null, consume.listView), 1, 0);
        BankBillDetailInfoUI detail = open(shadowOf(page).getNextStartedActivity(), BankBillDetailInfoUI.class);
        assertEquals("coins 30", ((TextView) detail.findViewById(R.id.b_product_name)).getText().toString());
        BillItem shown = (BillItem) consume.bills.get(0); // its order id and time, and the customer-service number
        assertTrue(((TextView) detail.findViewById(R.id.b_orderid)).getText().toString().endsWith(" " + shown.getOrderNo()));
        assertTrue(((TextView) detail.findViewById(R.id.b_order_time)).getText().toString().endsWith(" " + shown.getOrderTime()));
        assertEquals(View.VISIBLE, detail.bottomText.getVisibility());
        assertTrue(detail.bottomText.getText().toString().endsWith(" 4000000000"));
    }

    // Adding a card from the wallet, the BIN table's credit card goes on to its card info, which names its bank;
    // its debit card is refused there (credit cards only)
    @Test
    public void addedCardIsTypedByTheBinTable() throws Exception {
        StandInServer.start();
        BankAccountBindUI home = home("alice@example.com");
        home.findViewById(R.id.bindcard_layout).performClick();
        BankMyBindCardUI cards = open(shadowOf(home).getNextStartedActivity(), BankMyBindCardUI.class);
        cards.findViewById(R.id.credit_card_button).performClick();
        Intent add = shadowOf(cards).getNextStartedActivity();
        BankInputCardNumUI credit = open(add, BankInputCardNumUI.class);
        ((EditText) credit.findViewById(R.id.creditcard_input)).setText("6225880000001231");
        credit.findViewById(R.id.first_bottom_button).performClick();
        BankCardInfoUI info = open(shadowOf(credit).getNextStartedActivity(), BankCardInfoUI.class);
        assertTrue(((TextView) info.findViewById(R.id.bank_name)).getText().toString().endsWith("Test Bank"));

        BankInputCardNumUI debit = open(add, BankInputCardNumUI.class);
        ((EditText) debit.findViewById(R.id.creditcard_input)).setText("6222024433221107");
        debit.findViewById(R.id.first_bottom_button).performClick();
        assertTrue(ShownDialogs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), debit.getString(R.string.huaweipay_bank_bind_credit_only)));
        assertEquals(null, shadowOf(debit).getNextStartedActivity());
    }

    // a card bound to alice's account, as her card list hands it to the detail page
    private static BankPayEntity boundCard() throws Exception {
        BankPayEntity card = new BankPayEntity();
        card.setBindid(StandInServer.bindCard(SignInService.userId("alice@example.com"), "-1|-1|6225880000001234|0529|-1|13800000000|Test Bank"));
        card.setBankName("Test Bank");
        card.setCreditCardNumber("************1234");
        return card;
    }

    // alice's bound-card list, opened from the wallet home
    private static BankMyBindCardUI cardList() throws Exception {
        BankAccountBindUI home = home("alice@example.com");
        home.findViewById(R.id.bindcard_layout).performClick();
        return open(shadowOf(home).getNextStartedActivity(), BankMyBindCardUI.class);
    }

    // "set default" is answered 0, toasts and takes the button away; a default card's detail opens without it
    @Test
    public void setDefaultCardHidesTheButton() throws Exception {
        StandInServer.start();
        BankPayEntity card = boundCard();
        BankMyBindCardUI cards = cardList();
        BankMyBindCardUI.onCardSelected(cards, card);
        BankCreditCardDatailUI detail = open(shadowOf(cards).getNextStartedActivity(), BankCreditCardDatailUI.class);
        View setDefault = detail.findViewById(R.id.first_bottom_button);
        setDefault.performClick();
        waitFor(() -> setDefault.getVisibility() == View.GONE);
        assertEquals(View.GONE, setDefault.getVisibility());
        assertTrue(ShadowToast.shownToastCount() > 0);
        card.setDefaultCard("1");
        BankMyBindCardUI.onCardSelected(cards, card);
        assertEquals(View.GONE, open(shadowOf(cards).getNextStartedActivity(), BankCreditCardDatailUI.class)
                .findViewById(R.id.first_bottom_button).getVisibility());
    }

    // "set default" fails while the server is busy; the retry dialog's retry makes that card, by its bind id, the server's default
    @Test
    public void setDefaultRetrySetsTheCard() throws Exception {
        String server = StandInServer.start();
        String user = SignInService.userId("alice@example.com");
        BankMyBindCardUI cards = cardList();
        BankMyBindCardUI.onCardSelected(cards, boundCard());
        BankCreditCardDatailUI detail = open(shadowOf(cards).getNextStartedActivity(), BankCreditCardDatailUI.class);
        View setDefault = detail.findViewById(R.id.first_bottom_button);
        StandInServer.setOverloaded("");
        setDefault.performClick();
        CustomDialog retry = (CustomDialog) ShownDialogs.waitFor(detail.getString(R.string.retry));
        StandInServer.setOverloaded(null);
        retry.getNegativeButton().performClick();
        waitFor(() -> setDefault.getVisibility() == View.GONE);
        // the server's card list (getCard), read with the app's own parser
        HttpURLConnection post = (HttpURLConnection) new URL(server + "/TradeServer/getCard.action").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(new JSONObject().put("clientID", user).toString().getBytes(StandardCharsets.UTF_8));
        String listed = new JSONObject(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONArray("clientList").getJSONObject(0).getJSONArray("cardList").getString(0);
        assertEquals("1", PayUtils.parseCardInfo(StandInServer.sdkKey(), listed, detail).getDefaultCard());
    }

    // Settings of an account with no-password pay on show its switch on; turning it off is kept (set answered 0)
    @Test
    public void settingsTurnNoPasswordPayOff() throws Exception {
        StandInServer.start();
        StandInServer.setBalance(SignInService.userId("alice@example.com"), 12345); // the wallet reads its account info with a balance
        StandInServer.setNoPass(SignInService.userId("alice@example.com"), 20000);
        BankAccountBindUI home = home("alice@example.com");
        waitFor(() -> home.payParams.getBizInfo().getSecurityObj() != null && home.payParams.getBizInfo().getSecurityObj().getNoPassLimit() > 0);
        SettingUI settings = open(home.buildNextIntent(), SettingUI.class);
        ToggleButton toggle = settings.findViewById(R.id.toggle_StartOnBoot);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(toggle.isChecked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
