/*
 * On "next", validates the input and stores the entered email as the account name. It then builds
 * a register request for that name and starts it.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

import com.huawei.hwid.core.datatype.RegisterRequest;
import com.huawei.hwid.ui.common.EntryFrom;

class RegisterViaEmailNextClickListener implements View.OnClickListener {
    final RegisterViaEmailActivity activity;

    RegisterViaEmailNextClickListener(RegisterViaEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.checkInput()) {
            this.activity.accountName = this.activity.emailEdit.getText().toString();
            this.activity.registerRequest = new RegisterRequest(this.activity, "3", this.activity.accountName);
            // Entries from setup or from the login screen mark the request to skip verification.
            // Other entries keep the request's default.
            if (EntryFrom.FromSetup == this.activity.getEntryFrom() || this.activity.fromLogin) {
                this.activity.registerRequest.setSkipVerify(true);
            }
            this.activity.startRegisterRequest();
        }
    }
}
