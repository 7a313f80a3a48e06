/*
 * Acts as a string filter whose accept check is really a blocking wait. It holds the calling
 * thread until the activity's report future finishes or 20 seconds pass, then rejects the value;
 * matches rejects every value without waiting.
 */
package com.huawei.cloudplus.common.uiutil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.util.PayUtils;

final class BalanceWaitCallback implements StringFilter {
    final BaseActivity activity;

    BalanceWaitCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * With no report future, false comes back at once.
     */
    @Override
    public final boolean accepts(String value) {
        if (activity.reportFuture != null) {
            try {
                PayUtils.logDebug(BaseActivity.TAG, "等待余额结果中");
                // An interruption, a failed computation and a timeout are each only printed, and
                // in every case the method still returns false.
                activity.reportFuture.get(20000, TimeUnit.MILLISECONDS);
                PayUtils.logDebug(BaseActivity.TAG, "等待余额结果后");
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            } catch (ExecutionException executionException) {
                executionException.printStackTrace();
            } catch (TimeoutException timeoutException) {
                timeoutException.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public final boolean matches(String value) {
        return false;
    }
}
