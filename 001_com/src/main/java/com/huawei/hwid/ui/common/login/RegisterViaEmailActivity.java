package com.huawei.hwid.ui.common.login;

import android.os.Bundle;
import android.widget.Button;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.ui.common.customctrl.AutoCompleteEmailEdit;

/**
 * Register, email path, first step: the email address to register.
 */
public class RegisterViaEmailActivity extends LoginRegisterCommonActivity {
    AutoCompleteEmailEdit emailEdit;
    String accountName;
    boolean fromLogin;

    boolean checkInput() {
        return ValidateUtils.isValidEmail(emailEdit.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_register_via_email"));
        fromLogin = getCallingActivity() != null;
        emailEdit = (AutoCompleteEmailEdit) findViewById(ResourceUtils.getViewId(this, "email_name"));
        new RegisterViaEmailTextWatcher(this, emailEdit);
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_back"))).setOnClickListener(new RegisterViaEmailBackClickListener(this));
    }
}
