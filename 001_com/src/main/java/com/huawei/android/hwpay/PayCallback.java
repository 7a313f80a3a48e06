/*
 * Lifecycle callback for the pay activity: start2 runs the activity's init task, and stop ends the
 * payment with return code 30000 and its message resource.
 */
package com.huawei.android.hwpay;

import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 支付的生命周期回调
 */
final class PayCallback implements Lifecycle {
    final HuaweiPayActivity activity;

    PayCallback(HuaweiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start2() {
        HuaweiPayActivity.startInitTask(activity);
    }

    @Override
    public void stop() {
        // The result carries the calling pid, user name, request id and amount from payManager,
        // stamped with the current time rather than the activity's pay time.
        PayResult payResult = new PayResult(activity, activity.payManager.sdkConfig.getCallingPid(), activity.payManager.getUserName(),
                activity.payManager.getRequestId(), activity.payManager.getAmount(), PayUtils.getTimestamp());
        payResult.setReturnCode("30000");
        payResult.setErrMsgResId(R.string.returnCode30000);
        payResult.finishWithResult();
    }
}
