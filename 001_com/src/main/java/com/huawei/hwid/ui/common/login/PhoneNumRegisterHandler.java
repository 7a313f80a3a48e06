/*
 * Handles the reply to a request sent from RegisterPhoneNumActivity. On success it builds a type
 * "3" registration request for the activity's phone number and marks it when the screen was
 * entered from setup. It then starts registration with the reply's siteId. When the server
 * answered with a failure, it shows a server-unavailable dialog.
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

class PhoneNumRegisterHandler extends BaseRequestCallback {
    final RegisterPhoneNumActivity activity;

    public PhoneNumRegisterHandler(RegisterPhoneNumActivity activity, Context context) {
	super(activity, context);
	this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {
	super.onSuccess(data);
	// A missing siteId becomes 0 and is passed to startRegister unchanged.
	final int siteID = data.getInt("siteId", 0);
	this.activity.registerRequest = new RegisterRequest(this.activity, "3", this.activity.phoneNumber);
	// Only the setup entry sets the flag; other entries leave the request's default.
	if (EntryFrom.FromSetup == this.activity.getEntryFrom()) {
	    this.activity.registerRequest.setFromSetup(true);
	}
	activity.startRegister(this.activity.phoneNumber, siteID);
    }

    @Override
    public void onFail(Bundle data) {
	boolean requestSuccess = data.getBoolean("isRequestSuccess", false);
	if (requestSuccess) {
	    this.activity.dismissProgressDialog();
	    AlertDialog alertDialog = DialogFactory.createBuilder(activity,
		    ResourceUtils.getStringId(activity, "CS_server_unavailable_message"),
		    ResourceUtils.getStringId(activity, "CS_server_unavailable_title")).create();
	    activity.addManagedDialog(alertDialog);
	    alertDialog.show();
	}
	// The base failure handling runs in every case, after any dialog is shown.
	super.onFail(data);
    }

}
