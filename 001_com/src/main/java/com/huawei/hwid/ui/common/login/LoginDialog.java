/*
 * Shows a login form inside a custom alert dialog hosted by this activity and reports how the
 * login ended. onCreate builds the dialog, then showLoginDialog inflates the form, stores its
 * views in inherited fields and hooks up listener objects; it also records an operation log entry.
 * Later results arrive through onNewIntent, which either returns them as the activity result or
 * sends them through IntentSender before finishing. The loginDialog field is shared by every
 * method and must be created in onCreate before showLoginDialog touches it.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.hwid.core.datatype.RegisterRequest;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.IntentSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.ui.common.DialogFactory;
import com.huawei.hwid.ui.common.EntryFrom;
import com.huawei.hwid.ui.common.customctrl.CustomAlertDialog;

public class LoginDialog extends LoginBaseActivity
{
    private CustomAlertDialog loginDialog;

    /**
     * Views are looked up by resource name through ResourceUtils. They go into inherited fields so
     * the base class and listeners can reach them. This dereferences loginDialog, so it must run
     * only after onCreate has created it.
     */
    private void showLoginDialog() {
        View dialogView = View.inflate(this, ResourceUtils.getLayoutId(this, "cs_login_dialog"), null);
        loginButton = (Button) dialogView.findViewById(ResourceUtils.getViewId(this, "btn_login"));
        userNameEdit = (EditText) dialogView.findViewById(ResourceUtils.getViewId(this, "user_name"));
        passwordEdit = (EditText) dialogView.findViewById(ResourceUtils.getViewId(this, "input_password"));
        forgetPwdView = (TextView) dialogView.findViewById(ResourceUtils.getViewId(this, "forget_pwd"));
        registerHwidView = (TextView) dialogView.findViewById(ResourceUtils.getViewId(this, "register_hwid"));
        displayPassView = (TextView) dialogView.findViewById(ResourceUtils.getViewId(this, "display_pass"));
        displayPassLayout = (LinearLayout) dialogView.findViewById(ResourceUtils.getViewId(this, "display_pass_layout"));
        displayPassLayout.setOnClickListener(displayPassListener);
        // The register link is made visible only when the activity was started for a result.
        if (isStartedForResult()) {
            registerHwidView.setVisibility(View.VISIBLE);
        }
        loginButton.setOnClickListener(loginListener);
        // These instances are not kept; any effect comes from their constructors, which receive
        // the views.
        new LoginDialogUsernameFocusListener(this, userNameEdit);
        new LoginDialogTextWatcher(this, this, passwordEdit);
        // A fixed account may be passed in; it then cannot be edited
        String fixedAccount = getIntent().getStringExtra("authAccount");
        // The name is locked only when all three checks hold. For example, authAccount "a@b" with
        // allowChangeAccount=false fills and disables the field, while a missing or true
        // allowChangeAccount leaves it editable.
        if (!TextUtils.isEmpty(fixedAccount) && getIntent().hasExtra("allowChangeAccount") && !getIntent().getBooleanExtra("allowChangeAccount", true)) {
            userNameEdit.setText(fixedAccount);
            userNameEdit.setFocusableInTouchMode(false);
            userNameEdit.setEnabled(false);
        }
        DialogFactory.setLinkText(forgetPwdView, forgetPwdView.getText().toString(), new LoginDialogFindPasswordListener(this, this));
        DialogFactory.setLinkText(registerHwidView, registerHwidView.getText().toString(), new LoginDialogRegisterListener(this, this));
        // Touching outside the dialog does not close it, so cancelling goes only through
        // LoginDialogCancelListener.
        this.loginDialog.setCanceledOnTouchOutside(false);
        this.loginDialog.setView(dialogView);
        this.loginDialog.setIcon(0);
        this.loginDialog.setTitle(ResourceUtils.getString(this, "CS_log_in"));
        this.loginDialog.setOnCancelListener(new LoginDialogCancelListener(this));
        this.loginDialog.getWindow().setGravity(Gravity.CENTER);
        addManagedDialog(this.loginDialog);
        this.loginDialog.show();
    }

    @Override
    protected void onStartLogin() {
        // Passes false to the dialog's setShowing before handing off to the base login flow.
        this.loginDialog.setShowing(false);
        super.onStartLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Use the EMUI dialog theme when the platform provides it
        int id = getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        // Below API 16 style 3 is always used. Otherwise style 0 is chosen when the theme lookup
        // found a resource (a nonzero id), and 3 when it did not.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.loginDialog = new CustomAlertDialog(this, 3);
        } else if (id != 0) {
            this.loginDialog = new CustomAlertDialog(this, 0);
        } else {
            this.loginDialog = new CustomAlertDialog(this, 3);
        }
        showLoginDialog();
        // The log request is built with type "8" and flagged when the entry point is device setup.
        RegisterRequest registerRequest = new RegisterRequest(this, "8");
        if (EntryFrom.FromSetup == getEntryFrom()) {
            registerRequest.setFromSetup(true);
        }
        OpLogUtil.recordOpLog(registerRequest, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loginDialog is assigned only after super.onCreate returns, so it may still be null here.
        if (this.loginDialog != null) {
            this.loginDialog.setShowing(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.error("LoginDialog", "LoginDialog onNewIntent");
        // Extras are checked in a fixed priority: completed, then tokenInvalidate, then
        // loginWithUserName; any other intent closes the activity.
        if (intent.hasExtra("completed")) {
            Intent resultIntent;
            // With accounts supported and ready, a non-app entry returns RESULT_OK carrying the
            // new intent. An app entry not started for result is answered through IntentSender to
            // the caller's package with isUseSDK false.
            if (AccountUtils.isAccountSupported(this) && AccountUtils.isAccountReady(this)) {
                if (getEntryFrom() != EntryFrom.FromApp) {
                    setIntent(intent);
                    this.loginDialog.setShowing(true);
                    setResult(RESULT_OK, getIntent());
                } else if (!isStartedForResult()) {
                    resultIntent = new Intent();
                    resultIntent.putExtra("isUseSDK", false);
                    resultIntent.setPackage(getCallerPackageName());
                    // A true completed flag means success. False is reported as failure with error
                    // code 3002 in a nested bundle.
                    if (intent.getBooleanExtra("completed", false)) {
                        resultIntent.putExtra("isChangeAccount", false);
                        resultIntent.putExtra("currAccount", intent.getStringExtra("accountName"));
                        resultIntent.putExtras(intent);
                        resultIntent.putExtra("bundle", DialogFactory.buildResultBundle(intent.getBundleExtra("bundle"), getCallerPackageName()));
                        IntentSender.sendSuccess(this, resultIntent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("errorcode", 3002);
                        bundle.putString("errorreason", "getAuthTokenByFeatures : OperationCanceledException occur");
                        resultIntent.putExtra("bundle", bundle);
                        IntentSender.sendFailure(this, resultIntent);
                    }
                }
            } else if (!isStartedForResult()) {
                resultIntent = new Intent();
                resultIntent.putExtra("isUseSDK", true);
                resultIntent.setPackage(getPackageName());
                if (intent.getBooleanExtra("completed", false)) {
                    resultIntent.putExtra("isChangeAccount", false);
                    resultIntent.putExtra("currAccount", intent.getStringExtra("accountName"));
                    resultIntent.putExtras(intent);
                    IntentSender.sendSuccess(this, resultIntent);
                } else {
                    IntentSender.sendFailure(this, resultIntent);
                }
            }
            // Every intent carrying completed ends the activity, whether or not anything was sent.
            finish();
        } else if (intent.hasExtra("tokenInvalidate")) {
            // A token invalidation clears only the password and keeps the dialog open.
            passwordEdit.setText("");
        } else if (intent.hasExtra("loginWithUserName")) {
            String account = intent.getExtras().getString("authAccount");
            // An empty account name leaves the current user name unchanged.
            if (!TextUtils.isEmpty(account)) {
                userNameEdit.setText(account);
            }
        } else {
            this.loginDialog.setShowing(true);
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A restored instance is finished instead of rebuilding the dialog.
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.error("LoginDialog", "onRestoreInstanceState");
        finish();
    }
}
