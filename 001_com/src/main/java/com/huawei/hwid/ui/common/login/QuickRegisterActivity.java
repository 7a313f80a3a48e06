/*
 * Opens with a progress dialog and a first check of the number's SMS authorisation; its result
 * handler decides what follows, and initViews binds the password form. Submitting stores the
 * password and asks for the access number; the token handler then sends the SMS, and
 * requestUserSmsAuth checks again, this time with the password encrypted. The message handler,
 * result handler and listeners all work through this activity's package fields. retryCount is
 * static, so every instance shares it.
 */
package com.huawei.hwid.ui.common.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.encrypt.PasswordEncrypter;
import com.huawei.hwid.core.model.checknickname.AccountInfo;
import com.huawei.hwid.core.model.checknickname.LoginResult;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.QuickLoginHelper;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.ui.common.BaseActivity;
import com.huawei.hwid.ui.common.DialogFactory;
import com.huawei.hwid.ui.common.inputcheck.PasswordValidator;

/**
 * The up-SMS quick register: the phone texts the account server's access number and is signed in
 * by its number, registered when it had no account. On start an SMS that arrived earlier is
 * checked; while none has (70002039) the form asks for a password and, on submit, sends the SMS
 * and checks again until it has arrived.
 */
public class QuickRegisterActivity extends BaseActivity {
    /**
     * Static, so the count survives a recreated screen and is shared by every instance until
     * something resets it.
     */
    static int retryCount;
    boolean layoutInitialized;
    final Context context = this;
    /**
     * Messages still pending here are dropped in onDestroy, so none reaches a finished screen.
     */
    final Handler handler = new QuickRegisterMessageHandler(this);
    QuickLoginHelper smsManager;
    LoginResult authRequest;
    AccountInfo smsContentRequest;
    /**
     * Null until startQuickRegister runs; until then requestUserSmsAuth sends null in its place.
     */
    String password;
    String requestTokenType;
    String registerAppName;
    Intent resultIntent;
    private String phoneNumber;
    private HwAccount loginAccount;
    private ProgressDialog checkProgress;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTokenType = getRequestTokenType();
        registerAppName = getIntent().getStringExtra("registerAppName");
        phoneNumber = AccountUtils.getDefaultPhoneNumber(this);
        smsManager = new QuickLoginHelper(this);
        checkProgress = new ProgressDialog(this);
        checkProgress.setMessage(ResourceUtils.getString(this, "CS_waiting_progress_message"));
        checkProgress.setOnDismissListener(new QuickRegisterDismissListener(this));
        // The dialog shows before the first check, and dismissProgressDialog closes it together
        // with the base dialog.
        checkProgress.show();
        requestUserSmsAuth();
    }

    void initViews() {
        passwordEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "input_password"));
        // caps the password at 32 characters as it is typed, as the quick reset screen does
        new PasswordValidator(this, passwordEdit);
        findViewById(ResourceUtils.getViewId(this, "btn_next")).setOnClickListener(new QuickRegisterSubmitListener(this));
        findViewById(ResourceUtils.getViewId(this, "btn_back")).setOnClickListener(new QuickRegisterBackListener(this));
    }

    boolean isInputValid() {
        if (!ValidateUtils.isValidPassword(new String[] {passwordEdit.getText().toString()})) {
            passwordEdit.setError(getString(ResourceUtils.getStringId(this, "CS_password_input_invalid")));
            return false;
        }
        // This runs after the format test, so "abc12" (five characters) gets the too-short message
        // only if the format test lets it through.
        if (passwordEdit.length() < 6) {
            passwordEdit.setError(getString(ResourceUtils.getStringId(this, "CS_password_too_short")));
            return false;
        }
        return true;
    }

    /** Asks for the access number; QuickRegisterTokenHandler then sends the SMS to it. */
    void startQuickRegister() {
        // Stored before the request so that the later requestUserSmsAuth encrypts this same text,
        // even if the field changes in between.
        password = passwordEdit.getText().toString();
        showProgressDialog(null);
        smsContentRequest = new AccountInfo(this, phoneNumber, new Bundle(), -999);
        smsContentRequest.sendRequest(this, smsContentRequest, null, createCallback(new QuickRegisterTokenHandler(this, this)));
    }

    void requestUserSmsAuth() {
        // the password typed on the form (none at the first check) goes encrypted, as the other requests send it
        authRequest = smsManager.buildLoginResult(phoneNumber, password == null ? null : PasswordEncrypter.encrypter(this, password), 0, true);
        // Each call replaces authRequest, so only the latest request is kept.
        authRequest.sendRequest(this, authRequest, null, createCallback(new QuickRegisterResultHandler(this, this)));
    }

    void setLoginAccount(HwAccount account) {
        loginAccount = account;
    }

    AlertDialog createDialog(Context context, int messageId, int titleId) {
        return DialogFactory.createBuilder(context, messageId, titleId).create();
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
        // The check dialog may already be gone, so it is closed only while it still shows;
        // dismissing it also runs QuickRegisterDismissListener.
        if (checkProgress != null && checkProgress.isShowing()) {
            checkProgress.dismiss();
        }
    }

    /** The confirm and login screens close with 19; the signed-in account goes back to the caller. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18) {
            // Other request codes leave the screen open; the result is whatever resultIntent last
            // held.
            finishWithResult(true, resultIntent);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped first, before the SMS helper and the base class
        // tear down.
        handler.removeCallbacksAndMessages(null);
        smsManager.onSmsSendTimeout();
        super.onDestroy();
    }
}
