/*
 * Binds the address field, its watcher, and the next and back listeners, each given this activity.
 * checkInput tests the address, and startRegisterRequest asks the server about it.
 */
package com.huawei.hwid.ui.common.login;

import android.os.Bundle;
import android.widget.Button;

import com.huawei.hwid.core.model.checknickname.AccountCheckRequest;
import com.huawei.hwid.core.model.request.RequestSender;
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

    /** Whether the address is taken: a free one goes on to RegisterEmailActivity. */
    void startRegisterRequest() {
        showProgressDialog(null);
        // accountName is sent, not the field's text; it is not assigned in this class, so it must
        // be set before this runs.
        RequestSender.send(this, new AccountCheckRequest(this, accountName), null,
                createCallback(new RegisterViaEmailRequestCallback(this, this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_register_via_email"));
        // Non-null only when a screen started this one for a result, so fromLogin is false for a
        // plain start.
        fromLogin = getCallingActivity() != null;
        emailEdit = (AutoCompleteEmailEdit) findViewById(ResourceUtils.getViewId(this, "email_name"));
        new RegisterViaEmailTextWatcher(this, emailEdit);
        findViewById(ResourceUtils.getViewId(this, "btn_next")).setOnClickListener(new RegisterViaEmailNextClickListener(this));
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_back"))).setOnClickListener(new RegisterViaEmailBackClickListener(this));
    }
}
