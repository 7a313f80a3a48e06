/*
 * Reads the new account's name, password and original number from the intent and shows the name.
 * All three stay in package fields for the cancel and reset-password listeners, which both get
 * this activity.
 */
package com.huawei.hwid.ui.common.login;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseActivity;

/** Shows the account id the quick register created, with a link to change its password. */
public class QuickRegisterConfirmActivity extends BaseActivity {
    String huaweiId;
    String password;
    String oriPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_quick_register_confirm"));
        // Missing extras leave the fields null, and the name view then shows empty.
        huaweiId = getIntent().getStringExtra("huaweiid");
        password = getIntent().getStringExtra("password");
        oriPhoneNum = getIntent().getStringExtra("ori_phoneNum");
        ((TextView) findViewById(ResourceUtils.getViewId(this, "account_name"))).setText(huaweiId);
        findViewById(ResourceUtils.getViewId(this, "btn_cancel")).setOnClickListener(new QuickRegisterCancelListener(this));
        findViewById(ResourceUtils.getViewId(this, "btn_reset_pwd")).setOnClickListener(new QuickRegisterResetPasswordListener(this));
    }
}
