/*
 * Background thread that passes the value of PayPreferences.getDecryptedDicVersion to
 * ResponseParser.handleResult. Then, when no customer service info is available for the UI's
 * params, it starts a system info query through TaskRunner without a latch.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.text.TextUtils;

import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.request.ResponseParser;
import com.huawei.cloudplus.common.request.TaskRunner;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.CountDownLatch;

final class BillLoadThread extends Thread {
    final BankMyBillUI ui;

    BillLoadThread(BankMyBillUI billUi) {
        this.ui = billUi;
    }

    @Override
    public final void run() {
        super.run();
        new ResponseParser(ui, ui.params).handleResult(PayPreferences.getDecryptedDicVersion(this.ui), false);
        if (TextUtils.isEmpty(PayUtils.getCustomerService(this.ui.params)))
            new TaskRunner(new BankService(ui, this.ui.params).querySysInfo((CountDownLatch) null), null).execute();
    }
}
