/*
 * Routing activity that forwards its own intent and finishes. With an Account extra it goes to
 * CardAddOobeActivity when isFromOOBE is set, or to CardInputNumActivity with default, encrypted
 * init params otherwise. Without an account, or without an intent, it just finishes.
 */
package com.huawei.pay.ui.oobe;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.ui.card.CardBaseActivity;
import com.huawei.pay.ui.card.CardInputNumActivity;
import com.huawei.pay.log.HwPayLog;

public class CardOobeDelegateActivity extends CardBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // A failure in the base onCreate is logged and routing still goes on.
            super.onCreate(savedInstanceState);
        } catch (Exception ex) {
            HwPayLog.logError("super.onCreate() exception.");
        }
        if (getIntent() == null) {
            finish();
        } else {
            Account accountData = null;
            Parcelable parcelableData = getIntent().getParcelableExtra("account");
            if ((parcelableData != null) && (parcelableData instanceof Account)) {
                accountData = (Account)parcelableData;
            }

            boolean isFromOobe = getIntent().getBooleanExtra("isFromOOBE", false);
            if (accountData != null) {
                if (isFromOobe) {
                    // setClass retargets this activity's own intent, so every incoming extra is
                    // forwarded unchanged.
                    startActivity(getIntent()
                            .setClass(this, CardAddOobeActivity.class));
                } else {
                    fillDefaultParams();
                    Intent intent = getIntent()
                            .setClass(this, CardInputNumActivity.class);
                    PayParamsCipher.encryptInitParams(intent, initParams);
                    startActivity(intent);
                }
            }
            // Reached in every branch with an intent, so this activity never stays on the back
            // stack.
            finish();
        }
    }

}
