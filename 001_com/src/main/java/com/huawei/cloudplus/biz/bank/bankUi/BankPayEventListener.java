/*
 * Reacts to pay events for the card-number screen. Each event is logged. When the task title
 * equals the screen's calling pid, the screen turns off its destroy report and finishes. Events
 * for other pids are only logged.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.ItemHandler;
import com.huawei.cloudplus.common.callback.TaskInfo;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.util.PayUtils;

final class BankPayEventListener implements ItemHandler
{
    final BankInputCardNumUI activity;
    BankPayEventListener(BankInputCardNumUI inputcardnumui)
    {
        super();
        this.activity = inputcardnumui;
    }
    @Override
    public final void handle(TaskInfo taskinfo, ReportEntity reportentity)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("BankInputCardNumUI payEvent ").append(taskinfo).append(" ReportEntity").append(reportentity);
        PayUtils.logDebug("BankInputCardNumUI", sb.toString());
        // equals is called on the calling pid, so that value must not be null.
        if(this.activity.mInitParams.sdkConfig.getCallingPid().equals(taskinfo.getTitle()))
        {
            this.activity.disableDestroyReport();
            this.activity.mActivity.finish();
        }
    }
}
