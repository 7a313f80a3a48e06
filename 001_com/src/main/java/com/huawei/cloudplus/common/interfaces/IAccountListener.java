/*
 * Callback that receives an account event together with its bank payment entity.
 */
package com.huawei.cloudplus.common.interfaces;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.bean.AccountEvent;

public interface IAccountListener {
    public void accountEvent(final AccountEvent accountEvent,final BankPayEntity payEntity);
    
}
