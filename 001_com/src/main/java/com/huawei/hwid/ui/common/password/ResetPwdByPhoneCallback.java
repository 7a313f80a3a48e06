/*
 * Success handler for the phone reset request, bound to ResetPwdByPhoneNumberActivity.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.huawei.hwid.core.model.checknickname.ResetPwdByPhoneRequest;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseRequestCallback;
import com.huawei.hwid.ui.common.DialogFactory;

/**
 * The new password is set: the user is told and the reset flow closes with RESULT_OK.
 */
class ResetPwdByPhoneCallback extends BaseRequestCallback {
    private final ResetPwdByPhoneNumberActivity activity;

    ResetPwdByPhoneCallback(ResetPwdByPhoneNumberActivity activity, Context context, ResetPwdByPhoneRequest request) {
        super(activity, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        super.onSuccess(bundle);
        DialogFactory.showToast(activity, ResourceUtils.getString(activity, "CS_reset_pwd_succ_message"), Toast.LENGTH_SHORT);
        // The success result with null data travels up through the verification and type screens
        // to FindpwdByHwIdActivity. There the null data skips the email branch, and that screen
        // also closes with success.
        activity.finishWithResult(true, null);
    }
}
