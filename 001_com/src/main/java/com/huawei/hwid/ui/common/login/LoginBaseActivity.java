/*
 * Holds the login form's fields for subclasses, validates them and sends the login. On success it
 * builds and saves the account, closes the op-log record, and restarts its own class with
 * CLEAR_TOP and SINGLE_TOP, so an instance already in the task receives the result through
 * onNewIntent. startRegister stamps the record's start time and onLoginSuccess its end time, so
 * the record holds both. onStartLogin is the hook a subclass can override to change what shows
 * while the request runs.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.model.checknickname.LoginRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.ui.common.BaseRequestCallback;

/**
 * Base of the login screens: the name and password fields, their check, and the login request.
 * A signed-in account is stored and handed back to this screen as a new intent with
 * "completed", "accountName" and the account's "bundle".
 */
public class LoginBaseActivity extends LoginRegisterCommonActivity {
    Button loginButton;
    EditText userNameEdit;
    EditText passwordEdit;
    TextView forgetPwdView;
    TextView registerHwidView;
    TextView displayPassView;
    LinearLayout displayPassLayout;
    final View.OnClickListener displayPassListener = new PasswordVisibilityListener(this);
    final View.OnClickListener loginListener = new LoginClickListener(this);

    /**
     * The name is checked before the password, so at most one field gets an error, and the
     * password is not checked while the name is wrong.
     */
    boolean checkInput() {
        String name = userNameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (!ValidateUtils.isValidUsername(name)) {
            userNameEdit.setError(getString(ResourceUtils.getStringId(this, "CS_login_username_error")));
            return false;
        }
        if (!ValidateUtils.isValidPassword(new String[] {password})) {
            passwordEdit.setError(getString(ResourceUtils.getStringId(this, "CS_password_input_invalid")));
            return false;
        }
        return true;
    }

    protected void onStartLogin() {
        showProgressDialog(getString(ResourceUtils.getStringId(this, "CS_logining_message")));
    }

    void login(String userName, String password) {
        onStartLogin();
        RequestSender.send(this, new LoginRequest(this, userName, password, getCallerPackageName()), null,
                createCallback(new BaseRequestCallback(this, this) {
                    @Override
                    public void onSuccess(Bundle data) {
                        super.onSuccess(data);
                        onLoginSuccess(data);
                    }

                    @Override
                    public void onFail(Bundle data) {
                        // requestError is read only when isRequestSuccess is true; otherwise only
                        // the base handling runs.
                        if (data.getBoolean("isRequestSuccess", false)) {
                            int code = ((ErrorStatus) data.getParcelable("requestError")).getErrorCode();
                            // Only these two codes put the message on the password field and
                            // select its text, so the next typing replaces the whole entry;
                            // super.onFail still runs afterwards for every failure.
                            if (code == 70002003 || code == 70001201) {
                                passwordEdit.setError(getString(ResourceUtils.getStringId(LoginBaseActivity.this,
                                        "CS_error_login_pwd_message")));
                                passwordEdit.selectAll();
                            }
                        }
                        super.onFail(data);
                    }
                }));
    }

    private void onLoginSuccess(Bundle data) {
        HwAccount account = AccountUtils.buildAccount(data.getString("userName"), getRequestTokenType(),
                data.getString("token"), data.getString("userId"), data.getInt("siteId"), data.getString("cookie"),
                data.getString("deviceId"), data.getString("deviceType"));
        saveAccount(account);
        // The record is null when no operation is being logged, and then only the account is
        // saved.
        if (registerRequest != null) {
            registerRequest.setEndTime(AccountUtils.getCurrentTime());
            OpLogUtil.recordOpLog(registerRequest, this);
        }
        Intent intent = new Intent(this, getClass());
        intent.putExtra("completed", true);
        intent.putExtra("accountName", account.accountName);
        intent.putExtra("bundle", account.toBundle());
        // CLEAR_TOP finishes any screens above a running instance of this class, and SINGLE_TOP
        // makes that instance take the intent in onNewIntent instead of starting a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /** Marks the start of the operation in its op-log record. */
    void startRegister() {
        if (registerRequest != null) {
            registerRequest.setStartTime(AccountUtils.getCurrentTime());
        }
    }
}
