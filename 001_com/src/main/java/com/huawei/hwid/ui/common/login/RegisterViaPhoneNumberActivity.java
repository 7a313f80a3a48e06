/*
 * First screen of phone registration. The country spinner supplies countryCode and the number
 * field the local part. Their concatenation is looked up with AccountCheckRequest, whose answer
 * arrives in RegisterViaPhoneNumberCallback, before RegisterViaPhoneNumVerificationActivity is
 * started. A RESULT_OK coming back from that chain closes this screen with the same data.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.huawei.hwid.core.model.checknickname.AccountCheckRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.SetupState;

/**
 * Register, phone path, first step: the phone number to register, after the calling code of the
 * country chosen; a number without an account goes on to the SMS code.
 */
public class RegisterViaPhoneNumberActivity extends LoginRegisterCommonActivity {
    EditText usernameEdit;
    boolean fromSetup;
    Spinner countrySpinner;
    String countryCode;
    boolean accountExist;

    /**
     * Only the ends are trimmed, so " 12345 " becomes "12345", but "123 45" keeps its inner space.
     */
    String getPhoneNumber() {
        return usernameEdit.getText().toString().trim();
    }

    /** The account id: the calling code and the number. */
    String getPhoneNum() {
        // With countryCode "86" and "12345" typed, this gives "8612345".
        return countryCode + getPhoneNumber();
    }

    boolean isInputValid() {
        // Input is refused while countryCode is still null. The trimmed number must also be
        // non-empty and all digits, so "12345" passes while "+12345" or "123-45" fail.
        return countryCode != null && !TextUtils.isEmpty(getPhoneNumber()) && TextUtils.isDigitsOnly(getPhoneNumber());
    }

    void startRegister(String phoneNumber) {
        // The progress dialog is shown before the check is sent. The id sent is built like
        // getPhoneNum, but from the number given as the argument.
        showProgressDialog(null);
        RequestSender.send(this, new AccountCheckRequest(this, countryCode + phoneNumber), null,
                createCallback(new RegisterViaPhoneNumberCallback(this, this)));
    }

    void register(String phoneNumber, String phoneDigest) {
        // Copying the incoming intent carries its extras on, so the verification screen and the
        // screens after it see them too.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, RegisterViaPhoneNumVerificationActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("countryCode", countryCode);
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
        setContentView(ResourceUtils.getLayoutId(this, "cs_register_via_phone_number"));
        fromSetup = SetupState.getFromSetup();
        usernameEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "phone_number"));
        countrySpinner = (Spinner) findViewById(ResourceUtils.getViewId(this, "country_spinner"));
        // The thread runs on its own, so onCreate returns without waiting for it.
        new RegisterViaPhoneNumberLoadThread(this).start();
        findViewById(ResourceUtils.getViewId(this, "btn_next")).setOnClickListener(new NextClickListener(this));
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_back"))).setOnClickListener(new BackClickListener(this));
    }
}
