/*
 * Email step of finding a password. The spinner lists one entry, the "accountName" extra copied on
 * by FindpwdTypeActivity. sendEmail sends nothing itself: it finishes with the address, which
 * FindpwdTypeActivity passes back to FindpwdByHwIdActivity, and that screen makes the mail
 * request.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseActivity;

/**
 * Find password by email: the address the reset mail goes to, handed back as "emailName".
 */
public class FindpwdbyEmailActivity extends BaseActivity {
    Spinner emailSpinner;

    void sendEmail(String email) {
        // Only the chosen address rides on the result; no other extra is added.
        finishWithResult(true, new Intent().putExtra("emailName", email));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_findpwd_by_email"));
        emailSpinner = (Spinner) findViewById(ResourceUtils.getViewId(this, "email_spinner"));
        emailSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[] {getIntent().getStringExtra("accountName")}));
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_next"))).setOnClickListener(new SelectedEmailClickListener(this));
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_back"))).setOnClickListener(new FindpwdByEmailBackListener(this));
    }
}
