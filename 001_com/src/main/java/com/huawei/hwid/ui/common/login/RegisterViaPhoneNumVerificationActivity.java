/*
 * Second screen of phone registration. RegisterViaPhoneNumberActivity starts it with the number in
 * the "phoneNumber" extra. It asks for the first SMS code as soon as it is created, then hands the
 * number and the trimmed code to RegisterPhoneNumActivity. A RESULT_OK from that screen closes
 * this one with the same data, so success travels back up the chain of started screens.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.hwid.core.model.checknickname.GetSMSAuthCodeRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseRequestCallback;

/**
 * Register, phone path, second step: an SMS code goes to the number (resend after 60 s); the code
 * typed goes on with the number to the password step.
 */
public class RegisterViaPhoneNumVerificationActivity extends LoginRegisterCommonActivity {
    String phoneNumber;
    long lastSendTime;
    final PhoneVerificationCountdownHandler countdownHandler = new PhoneVerificationCountdownHandler(this);
    Button resendButton;
    EditText verifyCodeEdit;

    /**
     * Sends the SMS code request for the given number. The result goes to a plain
     * BaseRequestCallback wrapped by createCallback, and no progress dialog is shown first.
     */
    static void sendVerificationCode(RegisterViaPhoneNumVerificationActivity activity, String phoneNumber) {
        RequestSender.send(activity, new GetSMSAuthCodeRequest(activity, phoneNumber), null,
                activity.createCallback(new BaseRequestCallback(activity, activity)));
    }

    boolean checkInput() {
        // Only emptiness is checked. Whitespace-only input such as "  " trims to empty and fails,
        // while any other text passes whatever its length or characters.
        return !TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim());
    }

    void startRegisterRequest() {
        // Copying the incoming intent keeps every extra this screen was started with,
        // "countryCode" among them. The two puts then add or overwrite the number and the code.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, RegisterPhoneNumActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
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
        resendButton.setOnClickListener(new PhoneVerificationResendClickListener(this));
        findViewById(ResourceUtils.getViewId(this, "btn_next")).setOnClickListener(new PhoneVerificationNextClickListener(this));
        findViewById(ResourceUtils.getViewId(this, "btn_back")).setOnClickListener(new PhoneVerificationBackClickListener(this));
        // Simulating a tap runs the resend listener, so the first code is requested the same way
        // as any later resend.
        resendButton.performClick();
    }
}
