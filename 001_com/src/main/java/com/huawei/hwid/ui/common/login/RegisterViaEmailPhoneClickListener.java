/*
 * Switches from email registration to RegisterViaPhoneNumberActivity and finishes the email
 * screen. It copies this screen's intent extras so the entry context carries over.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.hwid.ui.common.ContextClickListener;

class RegisterViaEmailPhoneClickListener extends ContextClickListener {
    final RegisterViaEmailActivity activity;

    RegisterViaEmailPhoneClickListener(RegisterViaEmailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtras(this.activity.getIntent());
        // Clears the activities above the phone screen if it is already in the task, so the two
        // screens do not stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this.activity, RegisterViaPhoneNumberActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
