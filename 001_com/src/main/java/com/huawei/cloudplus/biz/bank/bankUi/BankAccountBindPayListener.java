package com.huawei.cloudplus.biz.bank.bankUi;

import android.text.TextUtils;

import com.huawei.cloudplus.common.callback.ItemHandler;
import com.huawei.cloudplus.common.callback.TaskInfo;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.util.PayUtils;

final class BankAccountBindPayListener implements ItemHandler {
    final BankAccountBindUI bankAccountBindUi;

    BankAccountBindPayListener(BankAccountBindUI ui) {
        bankAccountBindUi = ui;
    }

    @Override
    public final void handle(TaskInfo taskInfo, ReportEntity reportEntity) {
        PayUtils.logDebug(bankAccountBindUi.logTag, "BankAccountBindUI payEvent " + taskInfo + " ReportEntity" + reportEntity);
        // Count 2 calls loadPurse only for a non-empty return code that is not "30000" on a
        // small entity. Counts 3 and 4 always call it, count 1 only for pay type "1", and any
        // other count does nothing.
        if (2 == taskInfo.getCount()) {
            String returnCode = reportEntity.getReturnCode();
            if (!TextUtils.isEmpty(returnCode) && (!"30000".equals(returnCode) || !reportEntity.isSmall())) {
                bankAccountBindUi.loadPurse();
            }
        } else if (3 != taskInfo.getCount()) {
            if (4 != taskInfo.getCount()) {
                if (1 == taskInfo.getCount() && "1".equals(reportEntity.getPayType())) {
                    bankAccountBindUi.loadPurse();
                }
            } else {
                bankAccountBindUi.loadPurse();
            }
        } else {
            bankAccountBindUi.loadPurse();
        }
    }
}
