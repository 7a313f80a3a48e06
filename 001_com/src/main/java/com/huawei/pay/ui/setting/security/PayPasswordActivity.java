/*
 * Takes the first entry of a new payment password. A completed entry is passed on only when
 * SystemInfoUtil.isWeakPasswd returns true for it; otherwise a simple-password tip is shown and
 * the digits are wiped. For a ConsumerQueryRequest, an entry equal to cancelReason is refused. An
 * accepted entry is stored in consumerInfo.requestId, which is created as PayPassQuizParams when
 * absent, and PayPassConfirmActivity is started with consumerInfo, payState and the caller's
 * extras. isProcessing then makes onResume wipe the entry when the user comes back.
 */
package com.huawei.pay.ui.setting.security;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.server.consumer.ConsumerQueryRequest;
import com.huawei.pay.server.consumer.PayPassQuizParams;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.wallet.common.log.Logger;

public class PayPasswordActivity extends SecuritySettingsBaseActivity implements PasswordSetListener {

    @Override
    public final void handle(PayRequestInfo requestInfo, BankPayRequest result) {
        // Closes on event types 8 and 9, which PayPassConfirmActivity dispatches when its request
        // completes.
        super.handle(requestInfo, result);
        switch (requestInfo.getType()) {
            case 8:
            case 9:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPasswordComplete(String password) {

        // An empty entry is only logged and leaves the screen unchanged.
        if (TextUtils.isEmpty(password)) {
            Logger.d("hwpaysdk", "onPasswordInputCompleted password is empty"
                    , false);
        } else {

            boolean isWeak = SystemInfoUtil.isWeakPasswd(password);
            if (isWeak) {
                boolean isFragment = (null != currentFragment)
                        && (currentFragment instanceof PayPasswordSetFragment);
                if (isFragment) {
                    ((PayPasswordSetFragment) currentFragment).setErrorTip("");
                }
                // When the caller supplied no consumerInfo, a PayPassQuizParams for the account is
                // created. PayPassConfirmActivity then sends the user to quiz setup instead of
                // calling the service.
                if (consumerInfo == null) {
                    consumerInfo = new PayPassQuizParams(
                            payState.accountId);
                }

                // cancelReason is the field compared against the new entry. On equality the method
                // returns before anything is passed on.
                if (consumerInfo instanceof ConsumerQueryRequest) {
                    ConsumerQueryRequest params = (ConsumerQueryRequest) consumerInfo;
                    if (password.equals(params.cancelReason)) {
                        Logger.d(
                                "hwpaysdk",
                                "new and old passwords inputed are the same."
                                , false);
                        // 如果旧密码和新密码相同，弹出界面提示
                        if (currentFragment != null) {
                            ((PayPasswordSetFragment) currentFragment)
                                    .setErrorTip(
                                            getString(StringResourceIds.new_old_pass_must_not_equal));
                            ((PayPasswordSetFragment) currentFragment)
                                    .clearPassword();
                        }
                        return;
                    } else {
                        ((PayPasswordSetFragment) currentFragment).setErrorTip("");
                    }
                }

                // requestId carries this entry to PayPassConfirmActivity, which reads it into
                // firstPassword.
                consumerInfo.requestId = password;
                Intent intent = new Intent(this,
                        PayPassConfirmActivity.class);
                Bundle extrasBundle = getIntent().getBundleExtra(
                        "intent_key_extras_bundle");
                Bundle targetBundle = new Bundle();
                // targetBundle is always non-null here, so only the caller's extrasBundle decides
                // whether extras are forwarded.
                boolean isBundlePass = (extrasBundle != null)
                        && (targetBundle != null);
                if (isBundlePass) {
                    targetBundle.putBundle(
                            "intent_key_extras_bundle",
                            extrasBundle);
                    intent.putExtras(targetBundle);
                }
                putConsumerInfo(intent, consumerInfo);
                PayParamsCipher.encryptInitParams(intent, payState);
                // When isNewPwd is set, pay_pass_init_tag is added as well.
                if (isNewPwd) intent.putExtra("pay_pass_init_tag", true);
                startActivity(intent);
                // This makes onResume clear the digits when the confirm screen returns here.
                isProcessing = true;
            } else {
                Logger.d(
                        "hwpaysdk",
                        "onPasswordInputCompleted password is not matcher rule."
                        , false);
                boolean isFragment = (null != currentFragment)
                        && (currentFragment instanceof PayPasswordSetFragment);
                if (isFragment) {
                    ((PayPasswordSetFragment) currentFragment).setErrorTip(
                            getString(StringResourceIds.hwpay_passwd_simple_error_tips));
                    ((PayPasswordSetFragment) currentFragment).clearPassword();
                }
            }
        }
    }

    /**
     * Nothing happens on next or last here; progress is driven only by onPasswordComplete.
     */
    @Override
    public final void onNextClick() {
    }

    @Override
    public final void onLastClick() {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PayPasswordSetFragment) {
            currentFragment = fragment;
        }
    }

    @Override
    public void onBackPressed() {
        String accountId = payState.accountId;
        // If isNoPassEnabled is false for the account, back shows the cancel dialog instead of
        // leaving.
        if (!WalletInfoHolder.walletInfoManager.isNoPassEnabled(accountId)) {
            showCancelDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d("hwpaysdk", "PayPasswordActivity onConfigurationChanged "
                , false);
        setTitleResource(StringResourceIds.pay_pass_set_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without payState or an accountId there is no account to set a password for, so the
        // screen closes before any layout is set.
        if (payState == null || StringUtil.isEmpty(payState.accountId)) {
            finish();
        } else {
            setContentView(LayoutIds.common_fragment_layout);
            setTitleResource(StringResourceIds.pay_pass_set_title);
            // A fragment that was reattached through onAttachFragment is reused; otherwise a new
            // type 2 fragment is created.
            if (currentFragment == null) {
                currentFragment = PayPasswordSetFragment
                        .newInstance(2);
            }
            showFragment(currentFragment, "FRAGMENT_TYPE_NEW_PASSWORD");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the digits after returning from the confirm screen. Type 2 matches the fragment
        // created in onCreate, whose newPswSettingTip is shown again.
        if (isProcessing && currentFragment != null) {
            isProcessing = false;
            ((PayPasswordSetFragment) currentFragment).clearPassword();
            PayPasswordSetFragment fragment = (PayPasswordSetFragment) currentFragment;
            if (2 == fragment.typePwd) {
                fragment.newPswSettingTip.setVisibility(View.VISIBLE);
            }
        }
    }

}
