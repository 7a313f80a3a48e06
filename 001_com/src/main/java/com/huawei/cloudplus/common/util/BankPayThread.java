/*
 * Thread that applies one account event to one PayRequest by calling
 * BankPayHelper.updateBankPayAccount with the values captured at construction; BankPayCallback
 * creates one for each result.
 */
package com.huawei.cloudplus.common.util;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.entity.AccountEvent;
import com.huawei.cloudplus.common.entity.PayRequest;

final class BankPayThread extends Thread
{
    private final AccountEvent accountEvent;
    private final BankPayEntity bankCard;
    private final PayRequest entity;
    final BankPayCallback owner;
    
    BankPayThread(final BankPayCallback owner, final PayRequest entity, final AccountEvent accountEvent, final BankPayEntity bankCard) {
        super();
        this.owner = owner;
        this.entity = entity;
        this.accountEvent = accountEvent;
        this.bankCard = bankCard;
    }
    
    @Override
    public final void run() {
        // The helper is static synchronized, so two such threads apply their events one at a time,
        // in whichever order they acquire the lock.
        BankPayHelper.updateBankPayAccount(this.entity, this.accountEvent, this.bankCard);
    }
}
