/*
 * Activity with no title bar that asks the user, in a dialog, to re-enter the password of an
 * already signed-in account. onCreate resolves a theme and calls showConfirmDialog, which builds
 * the dialog, fills the locked user name from the authAccount extra and reads the caller kind from
 * the StartCheckLoginPasswordWay extra into startWay. The dialog buttons, cancel, password field,
 * display_pass layout and forgot-password link are wired to listener objects built with this
 * activity. verifyPassword, checkInput and confirmPassword are package-visible, so those listener
 * classes can call them. startWay chooses both the request type in verifyPassword and the exit
 * path in confirmPassword.
 */
package com.huawei.hwid.ui.common.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwid.core.encrypt.EncryptUtil;
import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.model.checknickname.VerifyPasswordBundleRequest;
import com.huawei.hwid.core.model.checknickname.VerifyPasswordRequest;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.core.sms.IntentSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.ui.common.CallerSource;
import com.huawei.hwid.ui.common.DialogFactory;
import com.huawei.hwid.ui.common.customctrl.CustomAlertDialog;

/**
 * @ClassName CheckLoginedPassword
 */
public class CheckLoginedPassword extends LoginRegisterCommonActivity {
    
    /**
     * Shows authAccount and is disabled, so checkInput validates a value the user cannot change.
     */
    EditText userNameEdit;
    
    TextView displayPassView;

    EditText passwordEdit;
    
    CustomAlertDialog confirmDialog;
 
    private TextView forgetPwdView;
    
    /**
     * Account name from the launching Intent, read in showConfirmDialog.
     */
    String authAccount;
 
    /**
     * Stays FromApp until showConfirmDialog parses the Intent, so any code that reads it before
     * the dialog is built sees this default.
     */
    CallerSource startWay = CallerSource.FromApp;
    
    private LinearLayout displayPassLayout;
    
    /**
     * These three listeners are created along with the activity object, before onCreate, and each
     * holds this activity.
     */
    private DialogInterface.OnClickListener cancelListener = new CheckLoginedPasswordClickListener(this);
   
    private DialogInterface.OnClickListener okListener = new PasswordConfirmClickListener(this);
    
    private         View.OnClickListener displayPassClickListener = new CheckLoginedPasswordToggleListener(this);
    
    /**
     * Closes the dialog if it is showing. A caller from the account manager gets
     * finishWithResult(false, null). Any other caller gets an intent limited to the app's
     * package, and then this activity finishes.
     */
    final void confirmPassword() {
        if (CallerSource.FromHwIDAccountManagerActivity == startWay) {
	       if(confirmDialog != null && confirmDialog.isShowing()){
	            confirmDialog.setShowing(true);
	       }
           finishWithResult(false, null);        
        } else {
	       if(confirmDialog != null && confirmDialog.isShowing()){
		        confirmDialog.setShowing(true);
	        }
            Intent intent = new Intent();
            intent.setPackage(getCallerPackageName());
            IntentSender.launchIntent(this, intent);
            finish();
        }
    }
    
    /**
     * Must run once the Intent is available, since it reads the authAccount and caller extras. It
     * also sets confirmDialog, which confirmPassword and onDestroy check for null.
     */
    private void showConfirmDialog(int themeID) {
        
        // getIdentifier returns 0 when the Emui theme is absent, so a nonzero themeID on API 16 or
        // later means the device provides that theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && themeID != 0) {
            // 0 takes the theme of the activity
            confirmDialog = new CustomAlertDialog(this, 0);
        } else {
            confirmDialog = new CustomAlertDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        }
        
        View layout = View.inflate(this,
            ResourceUtils.getLayoutId(this, "cs_check_logined_dialog"), null);
      
        displayPassView = (TextView) layout.findViewById(ResourceUtils.getViewId(this,
            "display_pass"));
        displayPassLayout = (LinearLayout) layout.findViewById(ResourceUtils.getViewId(this,
            "display_pass_layout"));
        displayPassLayout.setOnClickListener(displayPassClickListener);       
        
        userNameEdit = (EditText) layout
            .findViewById(ResourceUtils.getViewId(this, "user_name"));
        passwordEdit = (EditText) layout.findViewById(ResourceUtils.getViewId(this,
            "input_password"));
               
        forgetPwdView = (TextView) layout.findViewById(ResourceUtils.getViewId(this, "forget_pwd"));
        CheckLoginedForgotPasswordListener forgotPasswordListener = new CheckLoginedForgotPasswordListener(this,this);
        DialogFactory.setLinkText(forgetPwdView, forgetPwdView.getText().toString(), forgotPasswordListener);
        
        new CheckLoginedPasswordWatcher(this, this, passwordEdit);

        authAccount = getIntent().getStringExtra("authAccount");
        userNameEdit.setText(authAccount);
        userNameEdit.setFocusableInTouchMode(false);
        userNameEdit.setEnabled(false);
        int value = getIntent().getIntExtra("StartCheckLoginPasswordWay",
            CallerSource.FromApp.ordinal());
        CallerSource[] sources = CallerSource.values();
        // An out-of-range ordinal falls back to FromApp; for example, -1, or a value equal to the
        // number of constants, gives FromApp rather than an exception.
        startWay = (value >= 0 && value < sources.length) ? sources[value] : CallerSource.FromApp;
        LogUtil.debug("CheckLoginedPassword", "the start CheckLoginPassword Way is : " + startWay); 
        
        // Touches outside the dialog do not cancel it.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setView(layout);
        confirmDialog.setIcon(0);
        confirmDialog.setTitle(ResourceUtils.getStringId(this, "CS_input_password_title"));
        confirmDialog.setOnCancelListener(new CheckLoginedPasswordCancelListener(this));
        confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getText(android.R.string.cancel), cancelListener);
        confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getText(android.R.string.ok), okListener);
                
        Window mWindow = confirmDialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);  
        addManagedDialog(confirmDialog);
        confirmDialog.show();
    }
    
    /**
     * Callers from the account manager get a VerifyPasswordBundleRequest with an empty Bundle;
     * every other caller gets a VerifyPasswordRequest. Both carry the caller package name, and the
     * reply goes to a CheckLoginedPasswordHandler wrapped by createCallback.
     */
    void verifyPassword(String userNameString, String userPass) {
        BaseRequest request;
        if (CallerSource.FromHwIDAccountManagerActivity == startWay) {
            Bundle bundle = new Bundle();
            request = new VerifyPasswordBundleRequest(this, userNameString, userPass,
                getCallerPackageName(), bundle);
        } else {
            request = new VerifyPasswordRequest(this, userNameString, userPass, getCallerPackageName());
        }
        RequestSender.send(this, request, userNameString,
                createCallback(new CheckLoginedPasswordHandler(this, this)));
                  
        showProgressDialog(getString(ResourceUtils.getStringId(this,
            "CS_verify_waiting_progress_message")));
    }
    
    /**
     * check userName and password info
     */
    final boolean checkInput() {
        // Returns true only when both fields are non-empty, pass ValidateUtils and carry no
        // earlier error. An empty field sets no error and simply yields false. A valid name with a
        // password that is already flagged logs a warning and yields false.
        boolean bSucceed = false;
        boolean userNameValid = false;
       
        if (null != userNameEdit  && null != userNameEdit .getText()
            && !TextUtils.isEmpty(userNameEdit.getText().toString()) ) {            
            if (!ValidateUtils.isValidUsername(userNameEdit.getText().toString())) {
                userNameEdit.setError(getString(ResourceUtils.getStringId(this,
                        "CS_login_username_error")));
                LogUtil.debug("CheckLoginedPassword", "username is invalid");
            } else if (TextUtils.isEmpty(userNameEdit.getError())) {
                userNameValid = true;
            } else {
                LogUtil.warn("CheckLoginedPassword", "the username has error");
            }
        }
              
        if (null != passwordEdit && null != passwordEdit.getText()
            && !TextUtils.isEmpty(passwordEdit.getText().toString())) {
            if (!ValidateUtils.isValidPassword(new String[] {passwordEdit.getText().toString()})) {
                passwordEdit.setError(getString(ResourceUtils.getStringId(this,
                        "CS_password_input_invalid")));
                LogUtil.debug("CheckLoginedPassword", "password is invalid");
            } else if (!TextUtils.isEmpty(passwordEdit.getError())) {
                LogUtil.warn("CheckLoginedPassword", "the password has error");
            } else {
                // A valid password is not enough on its own: the result also needs the username
                // flag from the block above.
                bSucceed = userNameValid;
            }
        }
                        
        return bSucceed;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Looked up by name; the result is 0 if the device has no Emui theme, and
        // showConfirmDialog then picks a Holo light dialog.
        int themeID = getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        // The window feature must be requested before any content is set, as the platform
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        showConfirmDialog(themeID);
                        

        // The Intent is logged through EncryptUtil.dumpIntent, not in raw form.
        LogUtil.info("CheckLoginedPassword", "enter CheckLoginedPassword:onCreate(bundle:"
                + EncryptUtil.dumpIntent(getIntent()));
    }  
        
    
    @Override
    protected void onDestroy() {
        LogUtil.debug("CheckLoginedPassword", "onDestroy");
        super.onDestroy();
        // Closes the dialog through setShowing(true), which dismisses it, so the dialog does not
        // outlive the activity.
        if (confirmDialog != null ) {
            confirmDialog.setShowing(true);
        }
  
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedState) {
        LogUtil.warn("CheckLoginedPassword", "onRestoreInstanceState");
        super.onRestoreInstanceState(savedState);
        // A restored instance finishes at once. By this point onCreate has already built and shown
        // a fresh dialog, and onDestroy closes that dialog.
        finish();
    }

    @Override
    protected void onResume() {
    	LogUtil.debug("CheckLoginedPassword", "onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        LogUtil.debug("CheckLoginedPassword", "onStop");
        super.onStop();
    }

   
}
