/*
 * Handles the server check before email registration. On success it creates a registration request
 * for the entered email, marks it as coming from setup when applicable, and starts registering
 * with the returned site id. On failure after a completed request it shows a server-unavailable
 * dialog, and the base class then handles the failure as well.
 */
package com.huawei.hwid.ui.common.login;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.datatype.RegisterRequest;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseRequestCallback;
import com.huawei.hwid.ui.common.DialogFactory;
import com.huawei.hwid.ui.common.EntryFrom;

class RegisterEmailServerCheckCallback extends BaseRequestCallback {
    final RegisterEmailActivity activity;

    public RegisterEmailServerCheckCallback(RegisterEmailActivity registerEmailActivity, Context context) {
        super(registerEmailActivity, context);
        this.activity = registerEmailActivity;
    }

    @Override
    public void onSuccess(Bundle data) {
        super.onSuccess(data);
        // If the reply carries no siteId, 0 is used.
        int siteId = data.getInt("siteId", 0);
        this.activity.registerRequest = new RegisterRequest(this.activity, "3", this.activity.email);
        // Either the entry point or the setup wizard flag is enough to mark the request as coming
        // from setup.
        if (EntryFrom.FromSetup == this.activity.getEntryFrom() || this.activity.fromSetupWizard) {
            this.activity.registerRequest.setFromSetup(true);
        }
        this.activity.registerAccount(this.activity.email, siteId);
    }

    @Override
    public void onFail(Bundle data) {
        // The dialog appears only when the request itself completed, that is when
        // "isRequestSuccess" is true; other failures are left to the base class.
        if (data.getBoolean("isRequestSuccess", false)) {
            this.activity.dismissProgressDialog();
            AlertDialog.Builder builder = DialogFactory.createBuilder(this.activity, ResourceUtils.getStringId(this.activity, "CS_server_unavailable_message"), ResourceUtils.getStringId(this.activity, "CS_server_unavailable_title"));
            AlertDialog alertDialog = builder.create();
            // Registering the dialog with the activity lets the activity manage it along with its
            // other dialogs.
            this.activity.addManagedDialog(alertDialog);
            alertDialog.show();
        }
        // The base failure handling runs in every case, after any dialog has been shown.
        super.onFail(data);
    }
}
