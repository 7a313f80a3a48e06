/*
 * Watchers and listeners built in onCreate serve the form. startRegister then checks the address,
 * registerAccount sends the encrypted password with the site id, and returnToLogin signs the new
 * account in; each step hands off to the callback created with it. Whatever screen returns here
 * ends this one with the account name and resultBundle as the result, and finishRegister ends it
 * without one.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.encrypt.PasswordEncrypter;
import com.huawei.hwid.core.model.checknickname.AccountCheckRequest;
import com.huawei.hwid.core.model.checknickname.LoginRequest;
import com.huawei.hwid.core.model.checknickname.RegisterAccountRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.manager.RegisterManager;

/**
 * Register, email path, second step: the password for the address chosen before ("accountName");
 * the site is checked, the account is registered and signed in, and the address is to be verified.
 */
public class RegisterEmailActivity extends LoginRegisterCommonActivity {
    EditText passwordEditText;
    EditText confirmPasswordEditText;
    View showPasswordButton;
    String accountName;
    String email;
    boolean fromLogin;
    boolean fromSetupWizard;
    HwAccount registeredAccount;
    Bundle resultBundle;

    boolean checkEmail() {
        String password = passwordEditText.getText().toString();
        // All four must hold: a valid address, six or more characters, a valid password and an
        // exact match; "abc123" against "abc124" fails on the last.
        return ValidateUtils.isValidEmail(email) && password.length() >= 6
                && ValidateUtils.isValidPassword(new String[]{password})
                && password.equals(confirmPasswordEditText.getText().toString());
    }

    void startRegister() {
        showProgressDialog(null);
        RequestSender.send(this, new AccountCheckRequest(this, email), null,
                createCallback(new RegisterEmailServerCheckCallback(this, this)));
    }

    void registerAccount(String email, int siteId) {
        // The password is read from the field and encrypted again for each request, so it must
        // stay the same between registering and signing in.
        RequestSender.send(this, new RegisterAccountRequest(this, email,
                PasswordEncrypter.encrypter(this, passwordEditText.getText().toString()), siteId, new Bundle()), null,
                createCallback(new RegisterEmailRequestCallback(this, this)));
    }

    /** Signs the new account in; EmailRegisterHandler then opens the verify-email screen. */
    void returnToLogin() {
        LoginRequest request = new LoginRequest(this, email,
                PasswordEncrypter.encrypter(this, passwordEditText.getText().toString()), getCallerPackageName());
        RequestSender.send(this, request, null, createCallback(
                new EmailRegisterHandler(this, this, request, new RegisterManager(getRequestTokenType()))));
    }

    /** Back from the verify-email screen: the caller gets the account signed in. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code ends the screen this way; registeredAccount must be set by
        // then, since its name is read without a check.
        finishWithResult(true, new Intent().putExtra("authAccount", registeredAccount.accountName).putExtra("bundle", resultBundle));
    }

    void finishRegister() {
        finishWithResult(false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_register_email"));
        accountName = getIntent().getStringExtra("accountName");
        // email starts as the same address; the checks and requests all use email, while
        // accountName keeps the extra as it was given.
        email = accountName;
        passwordEditText = (EditText) findViewById(ResourceUtils.getViewId(this, "input_password"));
        confirmPasswordEditText = (EditText) findViewById(ResourceUtils.getViewId(this, "confirm_password"));
        showPasswordButton = findViewById(ResourceUtils.getViewId(this, "display_pass"));
        new RegisterEmailPasswordWatcher(this, this, passwordEditText);
        new RegisterEmailPasswordConfirmWatcher(this, this, confirmPasswordEditText);
        showPasswordButton.setOnClickListener(new RegisterEmailPasswordToggleListener(this));
        findViewById(ResourceUtils.getViewId(this, "btn_next")).setOnClickListener(new RegisterEmailNextListener(this));
    }
}
