/*
 * Base for pay screens that register themselves in NoPassGuard.accountStore while alive, keyed by
 * their local class name, and that close when handed a request of type 15.
 */
package com.huawei.pay.ui;

import android.os.Bundle;

import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.request.RequestHandler;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.pay.ui.baseactivity.BasePayActivity;
import com.huawei.wallet.common.log.Logger;

public class BaseInvokeActivity extends BasePayActivity implements
        RequestHandler {
    @Override
    public final void handle(PayRequestInfo ctx, BankPayRequest request) {
        // Only type 15 closes the screen; every other request type is ignored here.
        if (ctx.getType() == 15) {
            Logger.d("hwpaysdk", "exit third invoke, " + getLocalClassName(), false);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry is added after super.onCreate and removed in onDestroy, so there is one entry
        // per activity class name.
        NoPassGuard.accountStore.putKey(getLocalClassName(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoPassGuard.accountStore.removeKey(getLocalClassName());
    }
}
