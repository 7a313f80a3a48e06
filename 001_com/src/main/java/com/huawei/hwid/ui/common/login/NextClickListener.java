/*
 * Starts phone-number registration when Next is clicked, but only if the activity's input passes
 * validation.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

import com.huawei.hwid.core.datatype.RegisterRequest;

class NextClickListener implements View.OnClickListener {

    final RegisterViaPhoneNumberActivity activity;
    
    NextClickListener(RegisterViaPhoneNumberActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	if (activity.isInputValid()) {
	    // Each valid click replaces any earlier request with a new type "5" request.
	    activity.registerRequest = new RegisterRequest(activity, "5", activity.getPhoneNumber());
	    activity.registerRequest.setFromSetup(activity.fromSetup);
	    activity.startRegister(activity.getPhoneNumber());
	}

    }
}
