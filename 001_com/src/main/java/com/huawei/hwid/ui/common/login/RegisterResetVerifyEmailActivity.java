/*
 * Reads the mode from "isFromRegister" and shows a message naming the address. The resend and done
 * listeners get this activity, and a resend picks the address and the kind of mail from the same
 * mode.
 */
package com.huawei.hwid.ui.common.login;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.hwid.core.model.checknickname.SendEmailRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseActivity;

/**
 * The mail is on its way to "emailName": after a registration the link that verifies the address
 * ("isFromRegister"), else the one that resets the password of "accountName". It can be sent again.
 */
public class RegisterResetVerifyEmailActivity extends BaseActivity {
    String email;
    private boolean fromRegister;

    void resendVerifyEmail() {
        showProgressDialog(null);
        // After a registration the shown address is mailed with false; otherwise "accountName"
        // from the intent is mailed with true, so the flag is always the opposite of fromRegister.
        RequestSender.send(this, new SendEmailRequest(this, fromRegister ? email : getIntent().getStringExtra("accountName"),
                !fromRegister), null, createCallback(new RegisterResetVerifyEmailRequestCallback(this, this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_register_reset_verify_email"));
        // A missing flag reads as false, which is the reset mode.
        fromRegister = getIntent().getBooleanExtra("isFromRegister", false);
        email = getIntent().getStringExtra("emailName");
        ((TextView) findViewById(ResourceUtils.getViewId(this, "verify_email_text"))).setText(getString(ResourceUtils.getStringId(
                this, fromRegister ? "CS_register_verify_email_show1" : "CS_reset_verify_email_show1"), email));
        findViewById(ResourceUtils.getViewId(this, "btn_resend")).setOnClickListener(new ResetVerifyEmailResendClickListener(this));
        findViewById(ResourceUtils.getViewId(this, "btn_done")).setOnClickListener(new ResetVerifyEmailDoneClickListener(this));
    }
}
