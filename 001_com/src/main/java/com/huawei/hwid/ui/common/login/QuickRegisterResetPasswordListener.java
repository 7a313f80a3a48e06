/*
 * Opens QuickResetPasswordActivity from the quick register confirmation screen, passing the
 * account id, password and original phone number held by that activity.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Intent;
import android.view.View;

import com.huawei.hwid.ui.common.password.QuickResetPasswordActivity;

class QuickRegisterResetPasswordListener
    implements View.OnClickListener
{

    final QuickRegisterConfirmActivity activity;

    QuickRegisterResetPasswordListener(QuickRegisterConfirmActivity quickregisterconfirmactivity)
    {
        activity = quickregisterconfirmactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, QuickResetPasswordActivity.class);
        intent.putExtra("huaweiid", activity.huaweiId);
        intent.putExtra("password", activity.password);
        intent.putExtra("ori_phoneNum", activity.oriPhoneNum);
        // Request code 25 lets the confirmation activity recognise this result when the reset
        // screen returns.
        activity.startActivityForResult(intent, 25);
    }
}
