/*
 * Timer task that runs once on the Timer's own thread and posts empty message 1004 to the
 * activity's handler, so that handling moves to the handler's thread.
 */
package com.huawei.pay.ui.setting;

import com.huawei.wallet.common.log.Logger;

import java.util.TimerTask;

final class ReloadTimerTask extends TimerTask {
    final WebViewActivityClient client;

    ReloadTimerTask(WebViewActivityClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        Logger.logDebug("hwpaysdk", "Timer Task run", false);
        client.webViewActivity.handler.sendEmptyMessage(1004);
    }
}
