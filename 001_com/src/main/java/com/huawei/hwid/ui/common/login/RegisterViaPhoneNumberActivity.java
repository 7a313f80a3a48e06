package com.huawei.hwid.ui.common.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.SetupState;

/**
 * Register, phone path, first step: the phone number to register.
 */
public class RegisterViaPhoneNumberActivity extends LoginRegisterCommonActivity {
    EditText usernameEdit;
    boolean fromSetup;

    String getPhoneNumber() {
        return usernameEdit.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_register_via_phone_number"));
        fromSetup = SetupState.getFromSetup();
        usernameEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "phone_number"));
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_back"))).setOnClickListener(new BackClickListener(this));
    }
}
