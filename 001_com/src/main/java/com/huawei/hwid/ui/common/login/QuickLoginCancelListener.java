/*
 * Cancels quick login by setting result code 19 on the activity and finishing it, whatever view
 * was clicked.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class QuickLoginCancelListener
    implements View.OnClickListener
{

    final QuickLoginActivity activity;

    QuickLoginCancelListener(QuickLoginActivity quickloginactivity)
    {
        activity = quickloginactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.setResult(19);
        activity.finish();
    }
}
