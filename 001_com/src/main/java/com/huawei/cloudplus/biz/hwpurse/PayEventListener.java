/*
 * Reacts to payment report events for RechargeActivity. An event is handled only when its count is
 * 2 and its title equals the calling pid in the pay manager's SDK config. Its pay type and return
 * code then decide between cancelling the activity and reporting a payment through the activity's
 * handler.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.ItemHandler;
import com.huawei.cloudplus.common.callback.TaskInfo;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.util.PayUtils;

final class PayEventListener implements ItemHandler {
    final RechargeActivity activity;

    PayEventListener(RechargeActivity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public final void handle(TaskInfo taskInfo, ReportEntity reportEntity) {
        PayUtils.logDebug(RechargeActivity.TAG, "RechargeActivity payEvent " + taskInfo + " ReportEntity" + reportEntity);
        // Both conditions must hold; events with another count or another caller's pid are ignored
        // without logging beyond the line above.
        if (2 == taskInfo.getCount() && this.activity.payManager.sdkConfig.getCallingPid().equals(taskInfo.getTitle())) {
            String payType = reportEntity.getPayType();
            String returnCode = reportEntity.getReturnCode();
            // Pay type "5" is skipped entirely: it neither cancels nor reports.
            if (!"5".equals(payType)) {
                // An empty return code or "40000" cancels. "30000" cancels only when the entity is
                // marked small. Any other code stores the entity as submit parameters and the
                // error message, then reports the payment.
                if (TextUtils.isEmpty(returnCode) || "40000".equals(returnCode)) {
                    this.activity.finishWithCancel();
                } else if ("30000".equals(returnCode) && reportEntity.isSmall()) {
                    this.activity.finishWithCancel();
                } else {
                    this.activity.payManager.setSubmitParams(reportEntity);
                    this.activity.errMsg = reportEntity.getErrMsg();
                    String channel = reportEntity.getChannel();
                    // If either the pay type or the channel is missing, the report falls back to
                    // pay type "2" with channel "YeePay".
                    if (TextUtils.isEmpty(payType) || TextUtils.isEmpty(channel)) {
                        this.activity.reportPay("2", "YeePay", this.activity.handler, R.string.loading);
                        return;
                    }
                    this.activity.reportPay(payType, channel, this.activity.handler, R.string.loading);
                }
            }
        }
    }
}
