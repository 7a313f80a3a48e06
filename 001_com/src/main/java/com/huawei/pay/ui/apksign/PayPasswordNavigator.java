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

/**
 * Walks a pay account through setup in a fixed order. The order is the hasSignCode step, then
 * isNoPassEnabled, then hasBindToken.
 */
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
        PayPassQuizParams payPassQuizParams = new PayPassQuizParams(initParams.accountId);
        payPassQuizParams.flagValue = 0;
        PayParamsCipher.encryptConsumerInfo(intent, payPassQuizParams);
        PayParamsCipher.encryptInitParams(intent, initParams);
        // The caller's "intent_key_extras_bundle" is forwarded only when both it and the new
        // extras exist.
        Bundle bundle = activity.getIntent().getBundleExtra("intent_key_extras_bundle");
        Bundle bundle1 = intent.getExtras();
        if (bundle != null && bundle1 != null)
        {
            bundle1.putBundle("intent_key_extras_bundle", bundle);
            // getExtras returns a copy, so the modified bundle must be put back.
            intent.putExtras(bundle1);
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
        boolean flag = true;
        // Invalid input returns false and starts nothing.
        if (activity == null || initParams == null || TextUtils.isEmpty(initParams.accountId))
        {
            HwPayLog.logError("params error when perfectPayPassInfo.");
            flag = false;
        }
        else
        {
            Bundle bundle;
            boolean flag1 = WalletInfoManager.hasSignCode(initParams.accountId);
            boolean flag2 = WalletInfoHolder.walletInfoManager.isNoPassEnabled(initParams.accountId);
            boolean flag3 = WalletInfoManager.hasBindToken(initParams.accountId);
            // Only the first missing step runs. PerfectPayPassCallback re-enters after the phone
            // step to continue the chain.
            if (!flag1)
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
                    accountManager.requestVerifiedPhoneOrEmail(activity, accountManager.accountInfo.userId,
                        accountManager.accountInfo.accessToken, new BindPhoneCallbackRelay(accountManager,
                            bindPhoneCallback));
                }
                else
                {
                    AccountInfo accountInfo1 = AccountManager2.otherAccountInfoMap.get(userId);
                    if (accountInfo1 != null)
                    {
                        if (accountInfo1.securityPhone != null)
                        {
                            Logger.d("AccountManager", "bindSecurityPhone from otherAccountMap", false);
                            bindPhoneCallback.onBindSuccess(accountInfo1.securityPhone);
                        }
                        else
                        {
                            accountManager.requestVerifiedPhoneOrEmail(activity, userId, accountInfo1.accessToken,
                                new BindPhoneFromHwIdCallback(accountInfo1, bindPhoneCallback));
                        }
                    }
                    else
                    {
                        Logger.error("AccountManager",
                            "bindSecurityPhone but mOtherAccountMap is not contain accountInfo", null, false);
                        bindPhoneCallback.onBindError(111111);
                    }
                }
            }
            else if (!flag2)
            {
                // With isRealName the account password is checked before the page opens. Re-entry
                // from PerfectPayPassCallback passes false and skips the check.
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
            else if (!flag3)
            {
                Intent intent = new Intent();

                intent.setClassName(activity, "com.huawei.pay.ui.setting.security.SettingPayPassQuizActivity");
                PayParamsCipher
                    .encryptConsumerInfo(intent,
                        PayPassQuizParams.create(initParams.accountId, initParams.merchantName));
                PayParamsCipher.encryptInitParams(intent, initParams);
                bundle = activity.getIntent().getBundleExtra("intent_key_extras_bundle");
                Bundle bundle2 = intent.getExtras();
                if (bundle != null && bundle2 != null)
                {
                    bundle2.putBundle("intent_key_extras_bundle", bundle);
                    intent.putExtras(bundle2);
                }
                activity.startActivity(intent);
            }
            else
            {
                // Every step is already done, so false tells the caller nothing was started.
                Logger.d("hwpaysdk", "account info init completed.", false);
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Opens the guide only while some step is missing. The result comes back under requestCode,
     * and the return value says whether the guide was opened.
     */
    public static boolean openGuideSetPayPassword(Activity activity, String payId, PayRequest initParams, int requestCode)
    {
        boolean flag = needsSecurityInit(payId);
        if (flag)
        {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.huawei.pay.ui.setting.security.GuideSetPayPasswordActivity");
            PayParamsCipher.encryptInitParams(intent, initParams);
            intent.getExtras();
            activity.startActivityForResult(intent, requestCode);
        }
        return flag;
    }

    /**
     * True when any of the three checks fails.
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
