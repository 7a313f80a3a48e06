/*
 * Final step of a password reset by phone. It reads an account ID, a site ID and a verification
 * code from the intent and sends them with a new password in a ResetPwdByPhoneRequest. onCreate
 * sets up the action bar and the layout, then initViews wires the two password fields to their
 * watchers and the submit button to submitListener. checkPasswordInputs checks each field on its
 * own and then whether they match. submitNewPassword sends the request and shows a progress
 * dialog.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.model.checknickname.ResetPwdByPhoneRequest;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.ui.common.BaseActivity;

public class ResetPwdByPhoneNumberActivity extends BaseActivity {
    /**
     * Tag passed to every LogUtil call in this class.
     */
    private String logTag = "ResetPwdByPhoneNumberActivity";
    private String hwid; // huawei id
    /**
     * Stays 0 when the intent has no siteId extra, because initViews reads it with 0 as the
     * default.
     */
    private int siteId = 0; // site id
    private String verifyCode; // verify code

    EditText passwordInput;
    EditText confirmPasswordInput;
    private Button submitButton;
    private View.OnClickListener displayPassListener = new PasswordVisibilityToggleListener(this);
    private View.OnClickListener submitListener = new ResetPwdSubmitListener(this);

    TextView displayPassText;
    private LinearLayout displayPassLayout;

    /**
     * initialize views
     */
    private void initViews() {
        Intent intent = getIntent();
        hwid = intent.getStringExtra("hwid");
        siteId = intent.getIntExtra("siteId", 0);
        verifyCode = intent.getStringExtra("verifycode");

        passwordInput = (EditText) findViewById(ResourceUtils.getViewId(this, "input_password"));
        confirmPasswordInput =
                (EditText) findViewById(ResourceUtils.getViewId(this, "confirm_password"));
        passwordInput.setHint(
                ResourceUtils.getStringId(this, "CS_password_at_least"));
        // ConfirmPasswordWatcher is given passwordInput and NewPasswordWatcher is given
        // confirmPasswordInput. Neither instance is kept by this class.
        new ConfirmPasswordWatcher(this, this, passwordInput);
        new NewPasswordWatcher(this, this, confirmPasswordInput);
        submitButton = (Button) findViewById(ResourceUtils.getViewId(this, "btn_submit"));
        submitButton.setOnClickListener(submitListener);
        displayPassText = (TextView) findViewById(ResourceUtils.getViewId(this, "display_pass"));
        displayPassLayout =
                (LinearLayout) findViewById(ResourceUtils.getViewId(this, "display_pass_layout"));
        displayPassLayout.setOnClickListener(displayPassListener);
    }

    /**
     * submit the new password to the server
     * 
     * @param newPassword
     *            password input by user
     */
    void submitNewPassword(String newPassword) {
        // The password goes into the request as received, with no encryption step in this method,
        // and the bundle starts out empty. Unlike the quick reset flow, null is passed as
        // RequestSender's third argument.
        Bundle accountBundle = new Bundle();
        ResetPwdByPhoneRequest resetPwdByPhoneRequest =
                new ResetPwdByPhoneRequest(this, hwid, newPassword, verifyCode, siteId,
                        accountBundle);
        RequestSender.send(this, resetPwdByPhoneRequest, null,
                createCallback(new ResetPwdByPhoneCallback(this,
                        this, resetPwdByPhoneRequest)));
        // The progress dialog appears only after the request has been handed off.
        showProgressDialog(null);
    }

    /**
     * check the inputs are right and can be accepted
     * 
     * @return boolean check status
     */
    final boolean checkPasswordInputs() {
        // If either field is null or empty this returns false without setting any error. Otherwise
        // both fields are checked independently, so both can show errors at once.
        boolean isValid = false;
        boolean isFirstInputOK = false;
        boolean isSecondInputOK = false;
        if (passwordInput != null && confirmPasswordInput != null && passwordInput.length() > 0
                && confirmPasswordInput.length() > 0) {
            isFirstInputOK = ValidateUtils.isValidPassword(new String[]{passwordInput.getText().toString()});
            if (!isFirstInputOK) {
                passwordInput
                        .setError(getString(ResourceUtils.getStringId(this,
                                "CS_password_input_invalid")));
                LogUtil.error(logTag, "the password is invalid");
            } else if (passwordInput.length() < 6 && passwordInput.length() > 0) {
                isFirstInputOK = false;
                passwordInput
                        .setError(getString(ResourceUtils.getStringId(this, "CS_password_too_short")));
                LogUtil.error(logTag, "the password is short");
            } else {
                isFirstInputOK = true;
            }

            isSecondInputOK = ValidateUtils.isValidPassword(new String[]{confirmPasswordInput.getText().toString()});
            if (!isSecondInputOK) {
                confirmPasswordInput.setError(getString(ResourceUtils.getStringId(this,
                        "CS_password_input_invalid")));
                LogUtil.error(logTag, "the confirm password is invalid");
            } else if (confirmPasswordInput.length() < 6 && confirmPasswordInput.length() > 0) {
                isSecondInputOK = false;
                confirmPasswordInput.setError(getString(ResourceUtils
                        .getStringId(this, "CS_password_too_short")));
                LogUtil.error(logTag, "the confirm password is short");
            }
            // Both fields must pass. A valid first field with a too-short confirmation still gives
            // false.
            isValid = isFirstInputOK && isSecondInputOK;
            // The comparison is exact and case-sensitive, so "secret1" against "Secret1" sets the
            // mismatch error on the confirmation field.
            if (isValid && passwordInput.length() >= 6 && confirmPasswordInput.length() >= 6) {
                isValid = passwordInput.getText().toString()
                        .equals(confirmPasswordInput.getText().toString());
                if (!isValid) {
                    confirmPasswordInput
                            .setError(getString(ResourceUtils.getStringId(this,
                                    "CS_input_password_is_different")));
                    LogUtil.error(logTag, "the confirm password is not same as password");
                }
            }
        }
        return isValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is set up with the title and logo before the content view is set.
        int titleId = ResourceUtils.getStringId(this, "CS_set_password");
        int logoId = ResourceUtils.getDrawableId(this, "cs_actionbar_icon");
        initActionBar(titleId, logoId);
        setContentView(ResourceUtils.getLayoutId(this, "cs_register_reset_phone_number"));
        // Must come after setContentView, because initViews looks up views in that layout.
        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Adds nothing beyond the superclass handling of the configuration change.
        super.onConfigurationChanged(newConfig);

    }
}
