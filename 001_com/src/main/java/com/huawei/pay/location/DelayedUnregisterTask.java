package com.huawei.pay.location;

import android.os.Handler;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

/**
 * 延迟处理定位任务
 */
final class DelayedUnregisterTask implements Runnable {

    private LocationProvider provider;

    private Handler handler;

    /**
     * Only logged. The actual delay comes from the caller's postDelayed.
     */
    private long timeoutMillis;

    /**
     * 定位任务
     * @param handler handler notified when locating is done
     * @param provider location provider to stop
     */
    public DelayedUnregisterTask(Handler handler, LocationProvider provider) {
        this.handler = handler;
        this.provider = provider;
        this.timeoutMillis = 5000L;
    }

    @Override
    public void run() {
        Logger.d("hwpaysdk", "Delayed " + this.timeoutMillis
                + " to unregisterListener of location.", false);
        // if has deplay, will unregister location listener
        try {
            if (handler != null) {
                handler.sendEmptyMessage(1001);
            }
            if (provider != null) {
                provider.stop();
            }
        } catch (Exception e) {
            HwPayLog.logDebug("Delayed unregisterListener error.");
        }
    }
}
