package com.huawei.cloudplus.biz.bank.bankUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.entity.BillItem;
import com.huawei.cloudplus.biz.mypay.ui.AboutUI;
import com.huawei.cloudplus.biz.mypay.ui.LicenseUI;
import com.huawei.cloudplus.biz.mypay.ui.SettingUI;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudservice.SignInService;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    // B10: after sign-in from the shortcut the wallet home gets an access token and the balance; its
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
        bills.onBillSelected(0, null, bill);
        open(shadowOf(bills).getNextStartedActivity(), BankBillDetailInfoUI.class);
        SettingUI settings = open(home.buildNextIntent(), SettingUI.class);
        settings.findViewById(R.id.hwpay_setting_license).performClick();
        open(shadowOf(settings).getNextStartedActivity(), LicenseUI.class);
        settings.findViewById(R.id.hwpay_setting_about).performClick();
        open(shadowOf(settings).getNextStartedActivity(), AboutUI.class);
    }
}
