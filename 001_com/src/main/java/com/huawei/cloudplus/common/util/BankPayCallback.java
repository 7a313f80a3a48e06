/*
 * Response callback that, for each result, builds a BankPayThread carrying the stored PayRequest,
 * the AccountEvent and the BankPayEntity. It runs that thread through a TaskRunner with a null
 * second argument, and the thread applies the event to the request via BankPayHelper.
 */
package com.huawei.cloudplus.common.util;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.callback.ResponseCallback;
import com.huawei.cloudplus.common.entity.AccountEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.request.TaskRunner;

final class BankPayCallback implements ResponseCallback
{
    private final PayRequest entity;
    
    BankPayCallback(final PayRequest entity) {
        this.entity = entity;
    }
    
    @Override
    public final void onResult(final AccountEvent accountEvent, final BankPayEntity bankPayEntity) {
        new TaskRunner(new BankPayThread(this, this.entity, accountEvent, bankPayEntity), null).execute();
    }
}
