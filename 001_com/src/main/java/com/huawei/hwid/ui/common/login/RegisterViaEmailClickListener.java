/*
 * Switches from phone-number to email registration: a click starts RegisterViaEmailActivity with
 * the current screen's extras and closes the current screen.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.hwid.ui.common.ContextClickListener;

class RegisterViaEmailClickListener extends ContextClickListener {
    final RegisterViaPhoneNumberActivity activity;
    
    RegisterViaEmailClickListener(RegisterViaPhoneNumberActivity activity, Context context) {
	super(context);
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Copying the launching Intent's extras passes on whatever options the caller gave.
        intent.putExtras(activity.getIntent());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, RegisterViaEmailActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
