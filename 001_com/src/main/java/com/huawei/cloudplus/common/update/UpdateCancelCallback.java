package com.huawei.cloudplus.common.update;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * Lifecycle handler for the connection-failure dialog raised by message 11. Unlike RetryCallback,
 * start2 here ends the payment with result code 30000. stop does nothing, so that action leaves
 * the activity open.
 */
final class UpdateCancelCallback implements Lifecycle {
    final UpdateHandler updateHandler;

    UpdateCancelCallback(UpdateHandler handler) {
        this.updateHandler = handler;
    }

    @Override
    final public void start2() {
        PayResult result = new PayResult(updateHandler.updater.activity, updateHandler.updater.payConfig.sdkConfig.getCallingPid(),
                updateHandler.updater.payConfig.getUserName(), updateHandler.updater.payConfig.getRequestId(),
                        updateHandler.updater.payConfig.getAmount(), PayUtils.getTimestamp());
        result.setReturnCode("30000");
        result.setErrMsgResId(R.string.returnCode30000);
        result.finishWithResult();
    }

    @Override
    final public void stop() {
    }
}
