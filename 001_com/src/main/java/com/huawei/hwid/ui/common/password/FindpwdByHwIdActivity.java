/*
 * First step of finding a password. The account id is typed or prefilled, checked with
 * ValidateUtils, and looked up through FindpwdRequestCallback, which opens FindpwdTypeActivity
 * under request code 1. What comes back under code 1 decides the rest. An "emailName" extra means
 * the email way was chosen, and the reset mail is sent from here. Any other RESULT_OK means the
 * reset is finished, and this screen closes with success.
 */
package com.huawei.hwid.ui.common.password;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.hwid.core.datatype.RegisterRequest;
import com.huawei.hwid.core.model.checknickname.SendEmailRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.ui.common.BaseActivity;

/**
 * Find password, first step: the account id whose password is to be reset ("userAccount" fills
 * it in).
 */
public class FindpwdByHwIdActivity extends BaseActivity {
    EditText usernameInput;
    String accountName;
    int siteId;
    RegisterRequest registerRequest;

    boolean checkInput() {
        // The trimmed text is validated, so surrounding spaces never make an id invalid.
        return ValidateUtils.isValidUsername(usernameInput.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1 && data != null && data.hasExtra("emailName")) {
            // By email: the reset mail goes out, then the verify-email screen (request code 4).
            showProgressDialog(null);
            RequestSender.send(this, new SendEmailRequest(this, accountName, true), null,
                    createCallback(new SendEmailCallback(this, this, data.getStringExtra("emailName"))));
        } else if (resultCode == RESULT_OK) {
            finishWithResult(true, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_findpwd_by_hwid"));
        usernameInput = (EditText) findViewById(ResourceUtils.getViewId(this, "input_account"));
        String account = getIntent().getStringExtra("userAccount");
        // When the "userAccount" extra is missing, the field stays empty.
        if (account != null) {
            usernameInput.setText(account);
        }
        usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_next"))).setOnClickListener(new FindpwdByHwIdNextListener(this));
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_back"))).setOnClickListener(new FindpwdByHwIdBackListener(this));
    }
}
