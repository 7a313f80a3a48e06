package com.huawei.cloudplus.common.update;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * Lifecycle handler for the "retry" dialogs shown when the download URL is missing or the download
 * fails. start2 reruns the whole flow from the server query. stop ends the payment with result
 * code 30000.
 */
final class RetryCallback implements Lifecycle {
    final ApkUpdater updater;

    RetryCallback(ApkUpdater updater) {
        this.updater = updater;
    }

    @Override
    final public void start2() {
        // Restarts from the queryOtherinfo request, so a new URL is fetched rather than reusing
        // the previous one.
        updater.startUpdate();
    }

    @Override
    final public void stop() {
        PayResult resultToReturn = new PayResult(updater.activity, updater.payConfig.sdkConfig.getCallingPid(),
                updater.payConfig.getUserName(), updater.payConfig.getRequestId(),
                updater.payConfig.getAmount(), PayUtils.getTimestamp());
        resultToReturn.setReturnCode("30000");
        resultToReturn.setErrMsgResId(R.string.returnCode30000);
        resultToReturn.finishWithResult();
    }
}
