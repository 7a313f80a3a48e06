/*
 * Binds the login form, then checks and sends the login through its base class. That class reopens
 * this screen with CLEAR_TOP and SINGLE_TOP, so the running instance gets each later intent in
 * onNewIntent. An intent with "completed" ends the screen with that intent as the result; any
 * other intent can only refill the name field. startLogin is how other screens open it, building
 * the extras this screen and its base read.
 */
package com.huawei.hwid.ui.common.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.DialogFactory;
import com.huawei.hwid.ui.common.EntryFrom;

/**
 * The full-screen login. The register screens come back to it (CLEAR_TOP) with an account name to
 * fill in ("loginWithUserName") or with a signed-in account ("completed"), which goes to the
 * caller as the result.
 */
public class LoginActivity extends LoginBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_login"));
        userNameEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "user_name"));
        passwordEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "input_password"));
        loginButton = (Button) findViewById(ResourceUtils.getViewId(this, "btn_login"));
        forgetPwdView = (TextView) findViewById(ResourceUtils.getViewId(this, "forget_pwd"));
        registerHwidView = (TextView) findViewById(ResourceUtils.getViewId(this, "register_hwid"));
        loginButton.setOnClickListener(loginListener);
        new LoginUsernameFocusListener(this, userNameEdit);
        new LoginPasswordWatcher(this, this, passwordEdit);
        DialogFactory.setLinkText(forgetPwdView, forgetPwdView.getText().toString(), new LoginForgotPasswordListener(this, this));
        DialogFactory.setLinkText(registerHwidView, registerHwidView.getText().toString(), new LoginRegisterClickListener(this, this));
        // The first intent is read the same way as later ones, so a fresh start with
        // "loginWithUserName" also fills the name.
        fillAccount(getIntent());
    }

    /** Opens the login screen className for a result, like RegisterTypeActivity.startRegister. */
    public static void startLogin(Activity activity, EntryFrom entryFrom, String className, boolean isFromGuide,
            String requestTokenType, int requestCode, Bundle extra) {
        Intent intent = new Intent().setClassName(activity, className);
        intent.putExtra("isFromGuide", isFromGuide);
        intent.putExtra("requestTokenType", requestTokenType);
        // Only the ordinal is sent, so the receiver maps it back through the order of EntryFrom.
        intent.putExtra("startActivityWay", entryFrom.ordinal());
        // The caller's extras go in last, so any of their keys that match the three set above
        // override them.
        intent.putExtras(extra);
        activity.startActivityForResult(intent, requestCode);
    }

    private void fillAccount(Intent intent) {
        String account = intent.getStringExtra("authAccount");
        // Both are needed: the flag alone, or a name that is empty or missing, leaves the field as
        // it is.
        if (intent.getBooleanExtra("loginWithUserName", false) && !TextUtils.isEmpty(account)) {
            userNameEdit.setText(account);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("completed", false)) {
            finishWithResult(true, intent);
        } else {
            fillAccount(intent);
        }
    }
}
