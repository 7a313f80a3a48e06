/*
 * Passes SmsCodeHelper results on to VerifySmsActivity. Each callback wraps its arguments in a
 * Runnable and posts it with runOnUiThread, so the UI changes made by SmsErrorTask and
 * SmsSuccessTask happen on the main thread whatever thread reports the result.
 */
package com.huawei.pay.ui.setting.security;

import com.huawei.pay.sms.SmsCodeListener;
import com.huawei.pay.server.response.BaseResult2;

final class SmsCodeCallback implements SmsCodeListener {

    final VerifySmsActivity activity;

    /**
     * Constructor
     *
     * @param activity VerifySmsActivity
     */
    SmsCodeCallback(final VerifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(final int returnCode, final BaseResult2 response) {
        // response is dereferenced here, before posting, so onFailure needs a non-null response.
        final String errorCode = response.returnCode;
        activity.runOnUiThread(new com.huawei.pay.ui.setting.security.SmsErrorTask(this,
                returnCode, response, errorCode));
    }

    @Override
    public final void onStatus(final int returnCode, final String returnDesc) {
        activity.runOnUiThread(new com.huawei.pay.ui.setting.security.SmsSuccessTask(
                this, returnCode, returnDesc));
    }
}
