/*
 * Handler that delivers SMS verification results to VerifySmsActivity. It keeps only a weak
 * reference, so a destroyed activity is skipped with an error log. Message 1011 with a
 * VerifyResponse stores its token in the activity's consumerInfo and opens PayPasswordActivity
 * with that info. Message 1012 with a BaseResult starts a new login for "client10007" and
 * otherwise shows the error on the code field. Other messages are ignored.
 */
package com.huawei.pay.ui.setting.security;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.server.response.BaseResult;
import com.huawei.pay.server.consumer.TokenQueryRequest;
import com.huawei.pay.server.api.response.verify.VerifyResponse;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class VerifySmsHandler extends Handler {

    /**
     * VerifySmsActivity
     *
     * @param activity VerifySmsActivity
     */
    public VerifySmsHandler(final VerifySmsActivity activity) {
        activityRef = new WeakReference<VerifySmsActivity>(activity);
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        final VerifySmsActivity activity = activityRef.get();
        if (activity == null) {
            HwPayLog.logError("activity is null");
            return;
        }
        // 身份校验成功
        if (message.what == 1011) {
            activity.dismissProgress();
            // instanceof already rejects null; objects of any other type are ignored after the
            // progress is dismissed.
            if (message.obj != null && message.obj instanceof VerifyResponse) {
                // 保存token在会话信息内
                ((TokenQueryRequest) activity.consumerInfo).token = ((VerifyResponse) message.obj).token;
                Intent intent = new Intent(activity, PayPasswordActivity.class);
                // The token is set before putConsumerInfo so that the next screen receives it.
                VerifySmsActivity.putConsumerInfo(intent, activity.consumerInfo);
                activity.startActivity(intent);// 跳转到输入新支付密码界面
            }
        } else if (message.what == 1012) {
            activity.dismissProgress();
            if (message.obj != null && message.obj instanceof BaseResult) {
                BaseResult result = (BaseResult) message.obj;
                if ("client10007".equals(result.returnCode)) {
                    PayLoginHelper.relogin(activity);
                } else {
                    if (activity.smsCodeEdit != null) {
                        activity.smsCodeEdit
                                .setError(ErrorMessages.getErrorMessage(
                                        activity.mContext, result));
                    }
                }
            }
        }
    }

    private WeakReference<VerifySmsActivity> activityRef;
}
