/*
 * Cancels the quick register confirmation by finishing the activity with result code 19, the same
 * code the quick login cancel listener uses.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class QuickRegisterCancelListener
    implements View.OnClickListener
{

    final QuickRegisterConfirmActivity activity;

    QuickRegisterCancelListener(QuickRegisterConfirmActivity quickregisterconfirmactivity)
    {
        activity = quickregisterconfirmactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.setResult(19);
        activity.finish();
    }
}
