/*
 * Handles the token step of quick registration: on success it refreshes the login name and asks
 * for an SMS code, and on failure it shows a no-network dialog.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.SendType;

class QuickRegisterTokenHandler extends RequestCallback {
    final QuickRegisterActivity activity;

    QuickRegisterTokenHandler(QuickRegisterActivity quickRegisterActivity, Context context) {
        super(context);
        this.activity = quickRegisterActivity;
    }

    @Override
    public void onSuccess(Bundle data) {
        // The login name is updated from smsContentRequest before it is read on the next line.
        this.activity.smsManager.updateLoginName(this.activity.smsContentRequest);
        if (TextUtils.isEmpty(this.activity.smsManager.getLoginName())) {
            // An empty login name posts message 9, which the message handler ignores, so no SMS
            // code is requested.
            this.activity.handler.sendEmptyMessage(9);
            return;
        }
        // The SMS request reports back through the activity's handler, which starts the message
        // flow.
        this.activity.smsManager.requestSmsCode(this.activity.handler, this.activity.requestTokenType, -999, SendType.FROMFOREGROUND);
    }

    /**
     * Any failure closes the progress dialog and shows the same no-network dialog used elsewhere
     * in quick registration.
     */
    @Override
    public void onFail(Bundle data) {
        this.activity.dismissProgressDialog();
        this.activity.createDialog(this.activity.context, ResourceUtils.getStringId(this.activity, "CS_no_network_content"), ResourceUtils.getStringId(this.activity, "CS_no_network_title")).show();
    }
}
