/*
 * Click handler that makes a view click behave like the Back button on the phone-number
 * registration screen.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RegisterViaPhoneNumberActivity activity;
    
    BackClickListener(RegisterViaPhoneNumberActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	activity.onBackPressed();	
    }

}
