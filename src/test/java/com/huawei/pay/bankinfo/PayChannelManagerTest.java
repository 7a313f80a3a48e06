/*
 * Checks how the cashier's pay channel list is built from cached wallet data. The first test
 * drives the whole checkout: a login fills userId, StandInServer is given a balance, a signing key
 * is registered, and HuaweiPayActivity hands off to PayActivity. Only after PayActivity moves on
 * are the cached balance and the channel order read. The second test fills the wallet cache by
 * hand and checks that a saved last channel and card decide the offered card. Server, account,
 * signer and wallet cache are all static, so tearDown resets each one.
 */
package com.huawei.pay.bankinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.huawei.cloudservice.SignInService;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.ui.HuaweiPayActivity;
import com.huawei.pay.ui.PayActivity;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;
import com.huawei.stubs.server.StandInServer;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.LoginCallback;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cashier's channel list (PayChannelManager) over the wallet cache (WalletInfoManager, BankCardList). */
@RunWith(RobolectricTestRunner.class)
public class PayChannelManagerTest {
    /**
     * Written by the login callback and polled by waitFor; it stays null until login succeeds.
     */
    private String userId;

    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
        WalletSigner.unregister("com.huawei.wallet");
        WalletInfoHolder.walletInfoManager.walletInfos.clear();
    }

    /**
     * Builds a 1.00 order for the given app and account; the second test's keys app3 and u3 show
     * that getPayChannels looks up supported channels by appId and wallet data by accountId.
     */
    private static PayRequest order(String appId, String accountId) {
        PayRequest request = new PayRequest();
        request.appId = appId;
        request.accountId = accountId;
        request.amount = "1.00";
        return request;
    }

    /** developUser gives the merchant's channels and balanceInquiry the balance: H-coin leads once it covers the amount. */
    @Test
    public void cashierPutsHcoinFirstWhenTheBalanceCoversTheAmount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        SignInService.setAccount("e3@example.com", "pw");
        AccountManager2.loginHWAccount(app, false, new LoginCallback() {
            public void onLoginSuccess(AccountInfo info) {
                userId = info.userId;
            }

            public void onLoginError(int errorCode) {
            }
        });
        // Login completes asynchronously, so the test waits for userId before it can tie the
        // balance to that user.
        PayPasswordSetupTest.waitFor(() -> userId != null);
        StandInServer.setBalance(userId, 500L);
        // the wallet's signing key, as the wallet auth would register it (its RSA key is blanked)
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        // A fresh 1024-bit pair is made on each run; only the private key's standard encoding, in
        // Base64, is registered under the wallet package name, and tearDown unregisters it.
        WalletSigner.register("com.huawei.wallet", Base64.getEncoder().encodeToString(keys.generateKeyPair().getPrivate().getEncoded()));
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // These extras are the order the checkout screen reads: amount 1.00 matches the order
        // later passed to getPayChannels, and applicationID 10086 is the appId the channel list is
        // asked for.
        Intent pay = new Intent(app, HuaweiPayActivity.class).putExtra("pay_case", 1).putExtra("userName", "Game Co")
                .putExtra("userID", "900086").putExtra("applicationID", "10086").putExtra("amount", "1.00")
                .putExtra("productName", "coins").putExtra("productDesc", "100 coins").putExtra("requestId", "req-e3").putExtra("sign", "s");
        Activity checkout = Robolectric.buildActivity(HuaweiPayActivity.class, pay).setup().get();
        PayPasswordSetupTest.waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        // The cashier is built from the exact intent the checkout started, so it sees the same
        // extras.
        Activity cashier = Robolectric.buildActivity(PayActivity.class, shadowOf(checkout).getNextStartedActivity()).setup().get();
        // the cashier goes on once the sign and wallet steps are both done
        PayPasswordSetupTest.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(cashier).getNextStartedActivity());

        // Reading the balance from WalletInfoHolder proves that the 500 set on StandInServer
        // reached the cache during the cashier flow.
        assertEquals(500L, WalletInfoHolder.walletInfoManager.getBalance(userId));
        PayChannelList list = PayChannelManagerHolder.channelManager.getPayChannels(cashier, order("10086", userId));
        assertEquals(1, list.channels.get(0).payType);
        assertEquals(4, list.channelCount);
    }

    /** The card paid with last (its bind id kept encrypted) is the card the list offers. */
    @Test
    public void lastPaidCardIsTheCardOffered() {
        Application app = RuntimeEnvironment.getApplication();
        BankCardList wallet = new BankCardList();
        wallet.cardList = new ArrayList<BindedCard>();
        // Two cards of the same type, with B1 listed first, so the outcome cannot come from list
        // order alone.
        for (String bindId : new String[] {"B1", "B2"}) {
            BindedCard card = new BindedCard();
            card.bindId = bindId;
            card.cardType = "1";
            wallet.cardList.add(card);
        }
        WalletInfoHolder.walletInfoManager.putWalletInfo("u3", wallet);
        PayChannelManagerHolder.channelManager.setSupportedChannels("app3", new ArrayList<Integer>(Arrays.asList(16)));
        // Saving channel 16 with B2 is what makes B2, not the first-listed B1, the card attached
        // to the top channel.
        PayChannelManager.saveLastPayChannel(app, 16, "B2");

        MyPayType top = PayChannelManagerHolder.channelManager.getPayChannels(app, order("app3", "u3")).channels.get(0);
        assertEquals(16, top.payType);
        assertEquals("B2", top.bankCardInfo.bindId);
    }
}
