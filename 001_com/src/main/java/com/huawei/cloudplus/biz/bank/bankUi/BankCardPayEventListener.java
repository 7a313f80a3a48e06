/*
 * Listens for pay events on the card info screen. It logs each event, and when the event's title
 * equals the calling pid from the SDK config, it finishes the screen with false.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.ItemHandler;
import com.huawei.cloudplus.common.callback.TaskInfo;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.util.PayUtils;

final class BankCardPayEventListener implements ItemHandler {
    final BankCardInfoUI bankCardInfoUi;

    BankCardPayEventListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void handle(TaskInfo taskInfo, ReportEntity reportEntity) {
        PayUtils.logDebug("BankCardInfoUI", "BankCardInfoUI payEvent " + taskInfo + " ReportEntity" + reportEntity);
        // equals is called on the config's pid, so that pid must not be null. A null title just
        // fails the match.
        if (bankCardInfoUi.initParams.sdkConfig.getCallingPid().equals(taskInfo.getTitle())) {
            bankCardInfoUi.finishWithResult(false);
        }
    }
}
