/*
 * Screen that tells the user which security settings are still missing and offers a Next button to
 * set them up. onCreate closes it at once when payState has no account id or when
 * needsSecurityInit returns false. Otherwise it builds a tip from string resources for each
 * missing item and attaches GuideClickListener to the button. The base class fills payState before
 * this class's onCreate reads it, and handle() updates it from responses.
 */
package com.huawei.pay.ui.setting.security;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.PayPasswordNavigator;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.log.Logger;

public class GuideSetPayPasswordActivity extends SecuritySettingsBaseActivity {
    Activity mActivity;
    private RelativeLayout rootLayout;
    private Button nextButton;
    /**
     * Starts as true, then takes the is_need_second_check extra (true when the extra is absent).
     * It is forced to false when the account has no sign code.
     */
    boolean needSecondCheck = true;
    long lastActionTime = 0;

    /**
     * rootLayout stays null when onCreate finishes early, and the guard then skips layout work on
     * configuration changes.
     */
    private void adjustForOrientation() {
        if (getResources().getBoolean(PayBoolRes.IsSupportOrientation) && this.rootLayout != null) {
            LayoutUtil.adaptContentLayout(this, this.rootLayout);
            LayoutUtil.adaptButtonLayout(this, (LinearLayout) findViewById(ViewIds.guide_set_bottom_btnlayout));
        }
    }

    @Override
    public final void handle(PayRequestInfo requestInfo, BankPayRequest resBody) {
        if (5 == requestInfo.getType()) {
            if (resBody != null) {
                this.payState.merchantName = resBody.optionalValue;
            }
        } else if (14 == requestInfo.getType()) {
            ToastUtil.showToast(this, StringResourceIds.hwpay_account_info_init_cancel_title);
        }
        super.handle(requestInfo, resBody);
    }

    @Override
    protected final boolean shouldSetOrientation() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustForOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWindow runs before super.onCreate here, whereas ForgotPayPassActivity calls it
        // afterwards.
        PayLoginHelper.initWindow(this, false);
        super.onCreate(savedInstanceState);
        // payState must already be non-null here, because it is dereferenced without a check.
        if (TextUtils.isEmpty(this.payState.accountId)) {
            HwPayLog.logError("mInitParams.accountID is empty or null.");
            // finish() does not return, but the if/else chain skips all remaining setup, so
            // rootLayout stays null.
            finish();
        } else if (!PayPasswordNavigator.needsSecurityInit(this.payState.accountId)) {
            Logger.logDebug("hwpaysdk", "init completed and no need to show GuideSetPayPasswordActivity.", false);
            finish();
        } else {
            this.mActivity = this;
            setTitleResource(StringResourceIds.hwpay_pay_passwd_set_title);
            Intent intent = getIntent();
            if (intent != null) {
                this.needSecondCheck = intent.getBooleanExtra("is_need_second_check", true);
            }
            setContentView(LayoutIds.guide_set_pay_passwd_activity);
            this.rootLayout = (RelativeLayout) findViewById(ViewIds.guide_set_pay_passwd);
            adjustForOrientation();
            LinearLayout tipsLayout = (LinearLayout) findViewById(ViewIds.guide_set_pay_passwd_tips);
            PayLoginHelper.setupTipsLayout(this, this.rootLayout, tipsLayout);
            boolean hasSignCode = WalletInfoManager.hasSignCode(this.payState.accountId);
            if (!hasSignCode) {
                this.needSecondCheck = false;
            }
            String accountId = this.payState.accountId;
            // hasPayPwd comes from isNoPassEnabled. hasBindToken matters only when hasPayPwd is
            // true.
            boolean hasPayPwd = WalletInfoHolder.walletInfoManager.isNoPassEnabled(accountId);
            boolean hasBindToken = WalletInfoManager.hasBindToken(this.payState.accountId);
            // Collect the names of the security items that are still missing
            StringBuffer sb = new StringBuffer();
            // Example: no sign code, pay password set and no bind token gives the phone item, a
            // full-width comma, then the question item. When all three are present, sb stays empty
            // and the tip gets an empty argument.
            if (!hasSignCode) {
                sb.append(getString(StringResourceIds.hwpay_guide_set_security_phone));
            }
            // A missing pay password adds the combined password-and-question item and takes
            // precedence over the bind-token check, so the two items are never both added.
            if (!hasPayPwd) {
                if (sb.length() > 0) {
                    sb.append("，");
                }
                sb.append(getString(StringResourceIds.hwpay_guide_set_security_paypasswd_and_question));
            } else if (!hasBindToken) {
                if (sb.length() > 0) {
                    sb.append("，");
                }
                sb.append(getString(StringResourceIds.hwpay_guide_set_security_question));
            }
            String msg = getString(StringResourceIds.hwpay_guide_set_security_tips, sb.toString());
            ((TextView) findViewById(ViewIds.guid_tips_tx)).setText(msg);
            this.nextButton = (Button) findViewById(ViewIds.guide_next_bt);
            this.nextButton.setOnClickListener(new GuideClickListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            Logger.logDebug("hwpaysdk", "isCanKeyBack == false when keycode_back action_down.", false);
            // A back press only sets RESULT_CANCELED. super still receives the key and decides
            // what happens next.
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
