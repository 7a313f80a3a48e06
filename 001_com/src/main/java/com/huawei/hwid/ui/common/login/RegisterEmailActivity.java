package com.huawei.hwid.ui.common.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.huawei.hwid.core.encrypt.PasswordEncrypter;
import com.huawei.hwid.core.model.checknickname.AccountCheckRequest;
import com.huawei.hwid.core.model.checknickname.RegisterAccountRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;

/**
 * Register, email path, second step: the password for the address chosen before ("accountName");
 * the site is checked, then the account is registered.
 */
public class RegisterEmailActivity extends LoginRegisterCommonActivity {
    EditText passwordEditText;
    EditText confirmPasswordEditText;
    View showPasswordButton;
    String accountName;
    String email;
    boolean fromLogin;
    boolean fromSetupWizard;

    boolean checkEmail() {
        String password = passwordEditText.getText().toString();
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
        RequestSender.send(this, new RegisterAccountRequest(this, email,
                PasswordEncrypter.encrypter(this, passwordEditText.getText().toString()), siteId, new Bundle()), null,
                createCallback(new RegisterEmailRequestCallback(this, this)));
    }

    /** Back to the caller with the account to log in with. */
    void returnToLogin() {
        finishWithResult(true, new Intent().putExtra("authAccount", email));
    }

    void finishRegister() {
        finishWithResult(false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_register_email"));
        accountName = getIntent().getStringExtra("accountName");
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
