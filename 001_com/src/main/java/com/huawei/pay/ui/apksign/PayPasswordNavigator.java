/*
 * Decides and launches the next pay security setup screen for an account, using three cached
 * flags: a sign code, no-pass enabled and a bind token. perfectPayPassInfo checks them in that
 * fixed order and starts only the first missing step. PerfectPayPassCallback re-enters it after
 * the phone step succeeds, so the chain moves on one step at a time until all three flags are set.
 * needsSecurityInit reads the same flags, and openGuideSetPayPassword uses it to decide whether to
 * launch a guide screen.
 */
package com.huawei.pay.ui.apksign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.server.consumer.PayPassQuizParams;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.account.AccountManager2;
import com.huawei.wallet.logic.account.BindPhoneCallback;
import com.huawei.wallet.logic.account.BindPhoneCallbackRelay;
import com.huawei.wallet.logic.account.BindPhoneFromHwIdCallback;
import com.huawei.wallet.account.model.AccountInfo;

public final class PayPasswordNavigator
{
    /**
     * Opens the pay password page.
     *
     * @param activity
     * @param initParams
     */
    static void openPayPasswordPage(Activity activity, PayRequest initParams)
    {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.huawei.pay.ui.setting.security.PayPasswordActivity");
        // The quiz params carry only the account id here, with flagValue set to 0. The quiz
        // activity launch below also passes the merchant name.
        PayPassQuizParams payPassQuizParams = new PayPassQuizParams(initParams.accountId);
        payPassQuizParams.flagValue = 0;
        PayParamsCipher.encryptConsumerInfo(intent, payPassQuizParams);
        PayParamsCipher.encryptInitParams(intent, initParams);
        // Forwards the caller's extras bundle so the next screen receives it. If either bundle is
        // null nothing is copied, so a new intent that has no extras yet drops the caller bundle.
        Bundle callerExtras = activity.getIntent().getBundleExtra("intent_key_extras_bundle");
        Bundle extras = intent.getExtras();
        if (callerExtras != null && extras != null)
        {
            extras.putBundle("intent_key_extras_bundle", callerExtras);
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /**
     * Starts the next missing security setup step of the pay account.
     *
     * @param activity
     * @param initParams
     * @param isRealName
     * @return true if a setup step was started
     */
    public static boolean perfectPayPassInfo(Activity activity, PayRequest initParams, boolean isRealName)
    {
        // Starts true and is cleared only for bad parameters or when every step is already done.
        // The sign code branch leaves it true even when binding reports an error.
        boolean started = true;
        if (activity == null || initParams == null || TextUtils.isEmpty(initParams.accountId))
        {
            HwPayLog.logError("params error when perfectPayPassInfo.");
            started = false;
        }
        else
        {
            Bundle callerExtras;
            boolean hasSignCode = WalletInfoManager.hasSignCode(initParams.accountId);
            boolean noPassEnabled = WalletInfoHolder.walletInfoManager.isNoPassEnabled(initParams.accountId);
            boolean hasBindToken = WalletInfoManager.hasBindToken(initParams.accountId);
            // First step: without a sign code, a security phone is obtained.
            // PerfectPayPassCallback then stores the result and calls this method again with
            // isRealName false.
            if (!hasSignCode)
            {
                AccountManager2 accountManager = AccountManager2.getInstance();
                String userId = initParams.accountId;
                BindPhoneCallback bindPhoneCallback = new PerfectPayPassCallback(initParams, activity);
                if (activity == null || TextUtils.isEmpty(userId))
                {
                    Logger.error("AccountManager", "bindSecurityPhone but param is error", null, false);
                    bindPhoneCallback.onBindError(111111);
                }
                else if (userId.equals(accountManager.accountInfo.userId))
                {
                    // For the current account, the request uses that account's own token, and the
                    // relay passes the outcome on to the callback.
                    accountManager.requestVerifiedPhoneOrEmail(activity, accountManager.accountInfo.userId,
                        accountManager.accountInfo.accessToken, new BindPhoneCallbackRelay(accountManager,
                            bindPhoneCallback));
                }
                else
                {
                    // Another account is looked up by id. A cached security phone completes the
                    // step at once without a request; otherwise the phone is requested with that
                    // account's token.
                    AccountInfo otherAccountInfo = AccountManager2.otherAccountInfoMap.get(userId);
                    if (otherAccountInfo != null)
                    {
                        if (otherAccountInfo.securityPhone != null)
                        {
                            Logger.d("AccountManager", "bindSecurityPhone from otherAccountMap", false);
                            bindPhoneCallback.onBindSuccess(otherAccountInfo.securityPhone);
                        }
                        else
                        {
                            accountManager.requestVerifiedPhoneOrEmail(activity, userId, otherAccountInfo.accessToken,
                                new BindPhoneFromHwIdCallback(otherAccountInfo, bindPhoneCallback));
                        }
                    }
                    else
                    {
                        Logger.error("AccountManager",
                            "bindSecurityPhone but mOtherAccountMap is not contain accountInfo", null, false);
                        // An unknown account reports error code 111111, which
                        // PerfectPayPassCallback only logs.
                        bindPhoneCallback.onBindError(111111);
                    }
                }
            }
            else if (!noPassEnabled)
            {
                // Second step: a real-name request must first pass the account password check, and
                // only a successful check opens the password page.
                if (isRealName)
                {
                    AccountManager2.getInstance().checkHwIDPassword(activity, initParams.accountId,
                        new OpenPayPasswordCallback(activity, initParams));
                }
                else
                {
                    openPayPasswordPage(activity, initParams);
                }
            }
            else if (!hasBindToken)
            {
                // Third step: opens the quiz setting screen with the account id and merchant name,
                // and forwards the caller extras as openPayPasswordPage does.
                Intent intent = new Intent();

                intent.setClassName(activity, "com.huawei.pay.ui.setting.security.SettingPayPassQuizActivity");
                PayParamsCipher
                    .encryptConsumerInfo(intent,
                        PayPassQuizParams.create(initParams.accountId, initParams.merchantName));
                PayParamsCipher.encryptInitParams(intent, initParams);
                callerExtras = activity.getIntent().getBundleExtra("intent_key_extras_bundle");
                Bundle extras = intent.getExtras();
                if (callerExtras != null && extras != null)
                {
                    extras.putBundle("intent_key_extras_bundle", callerExtras);
                    intent.putExtras(extras);
                }
                activity.startActivity(intent);
            }
            else
            {
                Logger.d("hwpaysdk", "account info init completed.", false);
                // Every step is done, so false tells the caller that nothing was started.
                started = false;
            }
        }
        return started;
    }

    /**
     * Launches the guide screen for a result only when needsSecurityInit is true, and returns that
     * flag. The result comes back to the activity's onActivityResult under requestCode.
     */
    public static boolean openGuideSetPayPassword(Activity activity, String payId, PayRequest initParams, int requestCode)
    {
        boolean needsInit = needsSecurityInit(payId);
        if (needsInit)
        {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.huawei.pay.ui.setting.security.GuideSetPayPasswordActivity");
            PayParamsCipher.encryptInitParams(intent, initParams);
            intent.getExtras();
            activity.startActivityForResult(intent, requestCode);
        }
        return needsInit;
    }

    /**
     * True when any one of the three flags is false. For example, a sign code and a bind token
     * with no-pass disabled gives true.
     */
    public static boolean needsSecurityInit(String payId)
    {
        boolean hasSecurityPhoneSetted = WalletInfoManager.hasSignCode(payId);
        boolean hasPayPassSetted = WalletInfoHolder.walletInfoManager.isNoPassEnabled(payId);
        boolean hasPayPassQuizSetted = WalletInfoManager.hasBindToken(payId);
        Logger.d("hwpaysdk", "hasSecurityPhoneSetted::" + hasSecurityPhoneSetted + " hasPayPassSetted::"
            + hasPayPassSetted + " hasPayPassQuizSetted::"
            + hasPayPassQuizSetted, false);
        boolean needsSecurityInit = !hasSecurityPhoneSetted || !hasPayPassSetted
            || !hasPayPassQuizSetted;
        return needsSecurityInit;
    }
}
