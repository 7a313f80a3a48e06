/*
 * When the activity's input check passes, reads the trimmed account name and stores it on the
 * activity together with a RegisterRequest. It then sends an AccountCheckRequest, whose result
 * reaches FindpwdRequestCallback through the activity's createCallback wrapper.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

import com.huawei.hwid.core.datatype.RegisterRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.model.checknickname.AccountCheckRequest;

class FindpwdByHwIdNextListener implements View.OnClickListener {
    private final FindpwdByHwIdActivity activity;

    FindpwdByHwIdNextListener(FindpwdByHwIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkInput()) {
            activity.showProgressDialog(false);
            // The name is stored before both requests are built because each takes it, and
            // SendEmailCallback later reads activity.accountName.
            activity.accountName = activity.usernameInput.getText().toString().trim();
            activity.registerRequest = new RegisterRequest(activity, "5", activity.accountName);
            AccountCheckRequest request = new AccountCheckRequest(activity, activity.accountName);
            RequestSender.send(activity, request, null, activity.createCallback(new FindpwdRequestCallback(activity, activity)));
            activity.showProgressDialog((String) null);
        }
    }
}
