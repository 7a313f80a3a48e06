/*
 * Clears wallet and payment state when the HwID account-removal broadcast arrives. It waits
 * briefly for AccountManager2 to stop reporting an account, then empties the removed user's cached
 * card list and key stores. When that user is the current one, or no current user is known, it
 * also resets stored profile, gesture, balance and agreement settings and clears the in-memory
 * account.
 */
package com.huawei.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.storage.prefs.WalletPrefs;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.account.AccountManager2;

public class AccountRemoveReceiver extends BroadcastReceiver {
    private static final String TAG = "AccountRemoveReceiver";

    @Override
    public void onReceive(Context cxt, Intent intent) {
        Logger.debug(TAG, "AccountRemoveReceiver onReceive", false);
        if (intent == null) {
            Logger.warn(TAG, "AccountRemoveReceiver onReceive intent null.", null, false);
            return;
        }
        // Any other action is ignored.
        if ("com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(intent.getAction())) {
            // Wait up to 20 times 10 ms for the account to disappear
            int i = 0;
            // Polls up to 20 times at 10 ms, about 200 ms in all; an interrupt is only logged and
            // the loop goes on. If the account is still present afterwards, nothing is cleared.
            while (AccountManager2.getInstance().hasHwIdAccount(cxt) && i < 20) {
                i++;
                Logger.debug(TAG, "AccountLogoutReceiver i = " + i, false);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    HwPayLog.logException("InterruptedException:", e);
                }
            }
            if (!AccountManager2.getInstance().hasHwIdAccount(cxt)) {
                String userId = "";
                try {
                    // userId becomes null when the extra is missing, and stays empty only if
                    // reading the extras throws.
                    userId = intent.getStringExtra("userId");
                } catch (RuntimeException runtimeexception) {
                    HwPayLog.logError("RuntimeException : get extra source from intent " + runtimeexception.getMessage());
                }
                // These per-user caches are reset before the current-user check, so they are
                // cleared even when the removed account is not the signed-in one.
                WalletInfoHolder.walletInfoManager.putWalletInfo(userId, new BankCardList());
                WalletInfoManager.getPayPwdKey(userId).clear();
                WalletInfoManager.getQuizKey(userId).clear();
                String currentUserId = AccountManager2.getInstance().accountInfo.userId;
                // Goes on only for a non-empty userId that matches the current user or finds no
                // current user: removing "a" while the current user is "a" or empty goes on, while
                // current "b" stops here.
                if (!(TextUtils.isEmpty(userId) || (!TextUtils.isEmpty(currentUserId) && !userId.equals(currentUserId)))) {
                    Logger.debug(TAG, "deal account remove ", false);
                    PayPrefs.of(cxt).putString("account_name", "");
                    PayPrefs.of(cxt).putString("nick_name", "");
                    PayPrefs.of(cxt).putString("account_icon", "");
                    WalletPrefs.of(cxt).putString("account_headurl", "");
                    PayPrefs.of(cxt).putBoolean("gestrue_password_enable", false);
                    PayPrefs.of(cxt).putBoolean("getstrue_password_path_enable", true);
                    PayPrefs.of(cxt).putBoolean("is_prompt_set_gestrue_password", false);
                    PayPrefs.of(cxt).putInt("gestrue_wrong_count", 0);
                    PayPrefs.of(cxt).putLong("ecash", -1L);
                    PayPrefs.of(cxt).putLong("balance", -1L);
                    PayPrefs.of(cxt).putBoolean("is_accept_pay_agreement", false);
                    PayPrefs.of(cxt).putInt("is_install_active_report", 0);
                    PayPrefs.of(cxt).putBoolean("hcoin_center_bank_card_recharge_remind_first", true);
                    PayPrefs.of(cxt).putBoolean("hcoin_center_bank_card_recharge_no_remind", false);
                    PayPrefs.of(cxt).remove("is_know_alipay_withhold_agreement");
                    PayPrefs.of(cxt).remove("is_first_remind_alipay_withhold_agreement");
                    // Removing the saved fingerprint try count means a later read of it falls back
                    // to the default of 5.
                    PayPrefs.of(cxt).remove("finger_remain_error_time");
                    AccountManager2.getInstance().accountInfo.loginToken = null;
                    AccountManager2.getInstance().accountInfo.clearAccount();
                    WalletPrefs.of(cxt).putString("user_id", "");
                }
            }
        }
    }
}
