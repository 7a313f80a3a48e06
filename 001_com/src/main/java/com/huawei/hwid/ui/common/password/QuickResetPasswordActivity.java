/*
 * Lets the user pick a new password and sends it, with the old password and phone number read from
 * the launching intent, as a quick reset request. onCreate sets the layout and then initViews
 * reads the extras, finds the views and attaches the listener objects, each of which is given this
 * activity. resetPassword sends whatever newPassword holds when it is called, so that field has to
 * be assigned first. The dialog field is dismissed and cleared in onPause.
 */
package com.huawei.hwid.ui.common.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwid.core.encrypt.PasswordEncrypter;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.model.checknickname.QuickResetPasswordRequest;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.ui.common.BaseActivity;
import com.huawei.hwid.ui.common.DialogFactory;

public class QuickResetPasswordActivity extends BaseActivity {
    /**
     * Keys of the intent extras that initViews reads.
     */
    private final String oriPhoneNumKey = "ori_phoneNum";
    private final String huaweiIdKey = "huaweiid";
    private final String passwordKey = "password";
    private final int requestCode = 33;
    private String oriPhoneNum;
    String huaweiId;
    private Button nextButton;
    private Button backButton;

    EditText passwordInput;
    AlertDialog dialog;
    String newPassword;
    private String oldPassword;
    /**
     * Built along with the activity and attached to displayPassLayout once initViews runs.
     */
    protected View.OnClickListener displayPassListener = new QuickResetDisplayPassClickListener(this);
    protected LinearLayout displayPassLayout;
    protected TextView displayPassText;

    /**
     * Set on every dialog that createSuccessDialog builds.
     */
    private DialogInterface.OnDismissListener dismissListener = new QuickResetDismissListener(this);

    /**
     * Returns true only for a non-empty field that ValidateUtils accepts and that has at least six
     * characters. An empty or missing field returns false with no error. A failing field gets an
     * error message instead, for example a valid five-character entry gets the too-short error.
     */
    final boolean checkPasswordInput() {
        boolean isValid = false;
        if (passwordInput != null && passwordInput.getText() != null
                && !TextUtils.isEmpty(passwordInput.getText().toString())) {
            if (!ValidateUtils.isValidPassword(new String[]{passwordInput.getText().toString()})) {
                passwordInput.setError(getString(ResourceUtils.getStringId(this,
                        "CS_password_input_invalid")));
                LogUtil.error("QuickResetPasswordActivity", "password is invalid");
            } else if (passwordInput.length() < 6 && passwordInput.length() > 0) {
                passwordInput
                        .setError(getString(ResourceUtils.getStringId(this, "CS_password_too_short")));
                LogUtil.error("QuickResetPasswordActivity", "the password is short");
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * check the password is right
     * 
     * @param password the password to check
     */
    private boolean checkPassword(String password) {
        // Only ValidateUtils is consulted, with no length check. The error is always shown on
        // passwordInput, whatever string was passed in.
        boolean isValid = false;

        if (!ValidateUtils.isValidPassword(new String[]{password})) {
            passwordInput
                    .setError(getString(ResourceUtils.getStringId(this, "CS_password_input_invalid")));
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the reference means a later pause skips the dismiss call.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void initViews() {
        // A missing extra leaves null here, and that null is later passed on by resetPassword.
        oriPhoneNum = getIntent().getStringExtra(oriPhoneNumKey);
        huaweiId = getIntent().getStringExtra(huaweiIdKey);
        oldPassword = getIntent().getStringExtra(passwordKey);
        passwordInput = (EditText) findViewById(ResourceUtils.getViewId(this, "input_password"));
        nextButton = (Button) findViewById(ResourceUtils.getViewId(this, "btn_next"));
        backButton = (Button) findViewById(ResourceUtils.getViewId(this, "btn_back"));

        // Uses the platform OK and Cancel labels in place of the layout's text.
        nextButton.setText(getString(android.R.string.ok));
        backButton.setText(getString(android.R.string.cancel));

        new QuickResetPasswordTextListener(this, this, passwordInput);
        nextButton.setOnClickListener(new QuickResetNextClickListener(this));
        backButton.setOnClickListener(new QuickResetBackClickListener(this));
        displayPassText = (TextView) findViewById(ResourceUtils.getViewId(this, "display_pass"));
        displayPassLayout =
                (LinearLayout) findViewById(ResourceUtils.getViewId(this, "display_pass_layout"));
        displayPassLayout.setOnClickListener(displayPassListener);
    }

    /**
     * Returns the dialog without showing it.
     */
    final AlertDialog createSuccessDialog() {
        AlertDialog dialog =
                DialogFactory.createBuilder(this, ResourceUtils.getStringId(this, "CS_modify_pwd_succ"),
                        ResourceUtils.getStringId(this, "CS_prompt_dialog_title")).create();
        // This local shadows the dialog field, which is left unchanged, so onPause only dismisses
        // the dialog if some other code stores it in the field.
        dialog.setOnDismissListener(dismissListener);
        return dialog;

    }

    final void resetPassword() {
        Bundle bundle = new Bundle();
        // Both the old and new passwords go through PasswordEncrypter before being placed in the
        // request, together with an empty bundle.
        QuickResetPasswordRequest quickResetPasswordRequest =
                new QuickResetPasswordRequest(this, oriPhoneNum, 
                        PasswordEncrypter.encrypter(this, oldPassword), PasswordEncrypter
                                .encrypter(this, newPassword), bundle);
        RequestSender.send(this, quickResetPasswordRequest, oriPhoneNum,
                createCallback(new QuickResetPasswordCallback(this, this, quickResetPasswordRequest)));
        // The progress dialog is shown after the request has been handed to RequestSender.
        showProgressDialog(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns null until then
        // and the setText calls would throw.
        setContentView(ResourceUtils.getLayoutId(this, "cs_quick_resetpassword"));
        initViews();
    }
}
