/*
 * Reacts to reported pay events. Only tasks with count 1 whose title equals the calling pid are
 * handled, and the entity's return code chooses between failing the payment, returning to the
 * caller, or reporting the payment.
 */
package com.huawei.android.hwpay;

import android.text.TextUtils;

import com.huawei.cloudplus.common.callback.ItemHandler;
import com.huawei.cloudplus.common.callback.TaskInfo;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.util.PayUtils;

final class PayEventListener implements ItemHandler {

    final HuaweiPayActivity activity;

    PayEventListener(HuaweiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(TaskInfo taskInfo, ReportEntity entity) {
        PayUtils.logDebug(HuaweiPayActivity.TAG2, "HuaweiPayActivity payEvent " + taskInfo + " ReportEntity" + entity);
        if ( 1 == taskInfo.getCount() && activity.payManager.sdkConfig.getCallingPid().equals(taskInfo.getTitle()) ) {
            String returnCode = entity.getReturnCode();
            // 30099 fails with that code, and 30000 on a small entity returns to the caller. Any
            // other non-empty code except 40000 and 30000 is reported. Everything left, such as an
            // empty code, 40000, or 30000 that is not small, fails with 30000.
            if ( "30099".equals(returnCode)) {
                activity.onPayFailed("30099");
            } else if ("30000".equals(returnCode) && entity.isSmall()) {
                activity.returnToCaller();
            } else if ( !TextUtils.isEmpty(returnCode) && !"40000".equals(returnCode) && !"30000".equals(returnCode) ) {
                activity.payManager.setSubmitParams(entity);
                // The entity's error message becomes activity.payResult, which PayHandler later
                // reads when it builds the result.
                activity.payResult = entity.getErrMsg();
                String payType = entity.getPayType();
                String payChannel = entity.getChannel();
                // Both type and channel must be non-empty to use the entity's values; if either is
                // missing, a fixed default type "2" and channel are used instead.
                if (!TextUtils.isEmpty(payType) && !TextUtils.isEmpty(payChannel)) {
                    activity.reportPay(payType, payChannel, activity.handler);
                } else {
                    activity.reportPay("2", "YeePay", activity.handler);
                }
            } else {
                activity.onPayFailed("30000");
            }

        }

    }

}
