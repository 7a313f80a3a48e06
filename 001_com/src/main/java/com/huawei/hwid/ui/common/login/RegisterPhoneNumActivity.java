/*
 * Watchers and listeners built in onCreate serve the form. startRegister() checks the number,
 * startRegister(number, siteId) registers it with the encrypted password and the SMS code, and
 * startLogin signs it in; each request carries the callback made for its step. phoneNum holds the
 * number without its calling code. isAutoLogin and fromRegisterType record how the screen was
 * reached, while isFromSetupWizard reads global setup state instead of the intent.
 */
package com.huawei.hwid.ui.common.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.huawei.hwid.core.encrypt.PasswordEncrypter;
import com.huawei.hwid.core.model.checknickname.AccountCheckRequest;
import com.huawei.hwid.core.model.checknickname.LoginRequest;
import com.huawei.hwid.core.model.checknickname.RegisterAccountRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.SetupState;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.manager.RegisterManager;
import com.huawei.hwid.ui.common.DialogFactory;

/**
 * Register, phone path, last step: the password for the number ("phoneNumber", with its calling
 * code "countryCode") and the SMS code ("verifycode"); the site is checked, the account
 * registered, then signed in.
 */
public class RegisterPhoneNumActivity extends LoginRegisterCommonActivity {
    EditText passwordEditText;
    EditText confirmPasswordEditText;
    View showPasswordButton;
    String phoneNumber;
    String phoneNum;
    String countryCode;
    boolean isAutoLogin;
    boolean fromRegisterType;

    boolean checkPhoneNumber() {
        String password = passwordEditText.getText().toString();
        // Same rule as the email path minus the address: six or more characters, a valid password
        // and an exact match with the confirmation.
        return password.length() >= 6 && ValidateUtils.isValidPassword(new String[]{password})
                && password.equals(confirmPasswordEditText.getText().toString());
    }

    void startRegister() {
        showProgressDialog(null);
        RequestSender.send(this, new AccountCheckRequest(this, phoneNumber), null,
                createCallback(new PhoneNumRegisterHandler(this, this)));
    }

    /**
     * The number passed in is the one sent, not the field.
     */
    void startRegister(String phoneNumber, int siteId) {
        Bundle bundle = new Bundle();
        // The SMS code from the intent goes into the request bundle under "verifyCode".
        bundle.putString("verifyCode", getIntent().getStringExtra("verifycode"));
        RequestSender.send(this, new RegisterAccountRequest(this, phoneNumber, password(), siteId, bundle), null,
                createCallback(new RegisterPhoneNumCallback(this, this)));
    }

    void startLogin() {
        LoginRequest request = new LoginRequest(this, phoneNumber, password(), getCallerPackageName());
        RequestSender.send(this, request, null, createCallback(
                new RegisterPhoneNumRequestCallback(this, this, request, new RegisterManager(getRequestTokenType()))));
    }

    private String password() {
        // Encrypted again on each call, so registering and signing in both send the field's
        // current text.
        return PasswordEncrypter.encrypter(this, passwordEditText.getText().toString());
    }

    /** "+86 138..." for "138..." with the calling code "0086". */
    String formatPhoneNum(String number, String code) {
        // Only a leading "00" is removed: "0086" and "86" both give "+86 138...".
        return "+" + code.replaceFirst("^00", "") + " " + number;
    }

    void showRegisterFailure() {
        AlertDialog dialog = DialogFactory.createBuilder(this, ResourceUtils.getStringId(this, "CS_server_unavailable_message"),
                ResourceUtils.getStringId(this, "CS_server_unavailable_title")).create();
        addManagedDialog(dialog);
        dialog.show();
    }

    boolean isFromSetupWizard() {
        // Global setup state, not an extra of this intent.
        return SetupState.getFromSetup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_register_reset_phone_number"));
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        countryCode = getIntent().getStringExtra("countryCode");
        // Both extras are needed, since startsWith throws on null; "0086138..." with "0086" gives
        // "138...", and a number that does not start with the code stays whole.
        phoneNum = phoneNumber.startsWith(countryCode) ? phoneNumber.substring(countryCode.length()) : phoneNumber;
        // Opened by a login screen (through RegisterTypeActivity.startRegister), which signs in itself.
        isAutoLogin = getIntent().hasExtra("topActivity");
        // Only the presence of the extra counts, not its value.
        fromRegisterType = getIntent().hasExtra("isOldIntroduce");
        passwordEditText = (EditText) findViewById(ResourceUtils.getViewId(this, "input_password"));
        confirmPasswordEditText = (EditText) findViewById(ResourceUtils.getViewId(this, "confirm_password"));
        showPasswordButton = findViewById(ResourceUtils.getViewId(this, "display_pass"));
        new RegisterPhonePasswordWatcher(this, this, passwordEditText);
        new RegisterPhonePasswordConfirmWatcher(this, this, confirmPasswordEditText);
        showPasswordButton.setOnClickListener(new RegisterPhonePasswordToggleListener(this));
        findViewById(ResourceUtils.getViewId(this, "btn_submit")).setOnClickListener(new RegisterPhoneNextListener(this));
    }
}
