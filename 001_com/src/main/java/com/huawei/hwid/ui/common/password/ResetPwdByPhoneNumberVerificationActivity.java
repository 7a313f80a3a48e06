/*
 * Phone verification step of the password reset. It is created from FindpwdTypeActivity with a
 * copy of that screen's intent, so "accountName" and "siteId" are present, and it asks for the
 * first code by clicking its own resend button. submit starts ResetPwdByPhoneNumberActivity. A
 * RESULT_OK back from that screen closes this one with the same data.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.hwid.core.model.checknickname.GetSMSAuthCodeRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseActivity;
import com.huawei.hwid.ui.common.BaseRequestCallback;

/**
 * Reset by phone, first step: an SMS code goes to the account's phone (resend after 60 s); the
 * code typed leads on to the new password.
 */
public class ResetPwdByPhoneNumberVerificationActivity extends BaseActivity {
    final String logTag = "ResetPwdByPhoneNumberVerificationActivity";
    String phoneNumber;
    long lastSendTime;
    final CountDownHandler countDownHandler = new CountDownHandler(this);
    Button resendButton;
    EditText verifyCodeEdit;

    boolean checkInput() {
        // Whitespace-only input fails; any other text passes.
        return !TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim());
    }

    /** A (re)send under way: the code is requested for the account. */
    void updateViews() {
        // The request goes out only while countDownHandler holds a pending message with what 2;
        // with none queued, the call does nothing. The code is requested for the "accountName"
        // extra, not for the phoneNumber field.
        if (countDownHandler.hasMessages(2)) {
            RequestSender.send(this, new GetSMSAuthCodeRequest(this, getIntent().getStringExtra("accountName")), null,
                    createCallback(new BaseRequestCallback(this, this)));
        }
    }

    void submit() {
        // A fresh intent, not a copy, so only these three extras reach the next screen. The
        // account travels under "hwid", and siteId falls back to 0 when it is absent.
        Intent intent = new Intent(this, ResetPwdByPhoneNumberActivity.class);
        intent.putExtra("hwid", getIntent().getStringExtra("accountName"));
        intent.putExtra("siteId", getIntent().getIntExtra("siteId", 0));
        intent.putExtra("verifycode", verifyCodeEdit.getText().toString().trim());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finishWithResult(true, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_reset_pwd_verification"));
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        verifyCodeEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "verifycode"));
        resendButton = (Button) findViewById(ResourceUtils.getViewId(this, "btn_retrieve"));
        resendButton.setOnClickListener(new ResendCodeClickListener(this));
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_next"))).setOnClickListener(new VerificationNextListener(this));
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_back"))).setOnClickListener(new VerificationBackListener(this));
        // The first code request goes through the same listener as a manual resend.
        resendButton.performClick();
    }
}
